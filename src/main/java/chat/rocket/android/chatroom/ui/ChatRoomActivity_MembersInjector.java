/*
 * Fills three non-private fields of a ChatRoomActivity from providers supplied at construction.
 * injectMembers asks each provider for a value at call time and hands it to the matching static
 * inject method, which writes it straight into the field. The static methods can also be called
 * alone to set a single field. The injector keeps no per-activity state, so one instance can serve
 * any number of activities.
 */
package chat.rocket.android.chatroom.ui;

import android.support.v4.app.Fragment;

import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ChatRoomActivity_MembersInjector implements MembersInjector<ChatRoomActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<ConnectionManagerFactory> managerFactoryProvider;

  /**
   * Only stores the providers without calling them, so nothing is resolved until injectMembers
   * runs.
   */
  public ChatRoomActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.managerFactoryProvider = managerFactoryProvider;
  }

  public static MembersInjector<ChatRoomActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider) {
    return new ChatRoomActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider,
        serverInteractorProvider,
        managerFactoryProvider);
  }

  @Override
  public void injectMembers(ChatRoomActivity instance) {
    // The fragment injector is set first, then the server interactor, then the connection manager
    // factory. Every provider is read on every call, so a provider that builds a new object per
    // get hands each activity a separate one.
    injectFragmentDispatchingAndroidInjector(
        instance, fragmentDispatchingAndroidInjectorProvider.get());
    injectServerInteractor(instance, serverInteractorProvider.get());
    injectManagerFactory(instance, managerFactoryProvider.get());
  }

  public static void injectFragmentDispatchingAndroidInjector(
      ChatRoomActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  public static void injectServerInteractor(
      ChatRoomActivity instance, GetCurrentServerInteractor serverInteractor) {
    instance.serverInteractor = serverInteractor;
  }

  public static void injectManagerFactory(
      ChatRoomActivity instance, ConnectionManagerFactory managerFactory) {
    instance.managerFactory = managerFactory;
  }
}
