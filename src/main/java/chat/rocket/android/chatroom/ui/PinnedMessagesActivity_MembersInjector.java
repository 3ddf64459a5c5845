/*
 * Supplies a PinnedMessagesActivity with the dispatching injector it uses for its fragments. The
 * single provider is held unresolved until injectMembers, which reads it and assigns the value to
 * the activity's field through the static helper.
 */
package chat.rocket.android.chatroom.ui;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PinnedMessagesActivity_MembersInjector
    implements MembersInjector<PinnedMessagesActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  public PinnedMessagesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<PinnedMessagesActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider) {
    return new PinnedMessagesActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(PinnedMessagesActivity instance) {
    injectFragmentDispatchingAndroidInjector(
        instance, fragmentDispatchingAndroidInjectorProvider.get());
  }

  /**
   * Static, so code that already holds an injector can set the field without building this class;
   * it assigns the value without checking for null.
   */
  public static void injectFragmentDispatchingAndroidInjector(
      PinnedMessagesActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }
}
