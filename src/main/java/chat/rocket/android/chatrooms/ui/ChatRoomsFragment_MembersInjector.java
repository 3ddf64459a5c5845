/*
 * Fills the three injected fields of the rooms fragment. Each field has its own provider, and
 * injectMembers asks each provider for a value in turn and writes it straight into the fragment's
 * field. The static inject methods each set one field and need no instance of this class.
 */
package chat.rocket.android.chatrooms.ui;

import chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.SettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatRoomsFragment_MembersInjector implements MembersInjector<ChatRoomsFragment> {
  private final Provider<ChatRoomsPresenter> presenterProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Providers are kept instead of values, so each injection asks them again.
   */
  public ChatRoomsFragment_MembersInjector(Provider<ChatRoomsPresenter> presenterProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<ChatRoomsFragment> create(
      Provider<ChatRoomsPresenter> presenterProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ChatRoomsFragment_MembersInjector(presenterProvider, serverInteractorProvider,
        settingsRepositoryProvider);
  }

  /**
   * Fields are set in a fixed order (presenter, server interactor, settings repository), and all
   * three are set on every call.
   */
  @Override
  public void injectMembers(ChatRoomsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectServerInteractor(instance, serverInteractorProvider.get());
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package.
   */
  public static void injectPresenter(ChatRoomsFragment instance, ChatRoomsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectServerInteractor(ChatRoomsFragment instance,
      GetCurrentServerInteractor serverInteractor) {
    instance.serverInteractor = serverInteractor;
  }

  public static void injectSettingsRepository(ChatRoomsFragment instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
