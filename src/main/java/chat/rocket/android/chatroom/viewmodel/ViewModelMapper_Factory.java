/*
 * Builds ViewModelMapper objects from seven providers held since construction. Every get call asks
 * each provider for a value and passes the results to the ViewModelMapper constructor in one fixed
 * order. Each call returns a new mapper, so sharing one mapper has to be arranged by whoever calls
 * get. The static create method is only a named path to the constructor.
 */
package chat.rocket.android.chatroom.viewmodel;

import android.content.Context;

import chat.rocket.android.helper.MessageParser;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.GetSettingsInteractor;
import chat.rocket.android.server.domain.MessagesRepository;
import chat.rocket.core.TokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewModelMapper_Factory implements Factory<ViewModelMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<MessageParser> parserProvider;

  private final Provider<MessagesRepository> messagesRepositoryProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetSettingsInteractor> getSettingsInteractorProvider;

  /**
   * Only stores the providers and calls none of them here, so a dependency that fails to build
   * does so at the first get rather than now.
   */
  public ViewModelMapper_Factory(
      Provider<Context> contextProvider,
      Provider<MessageParser> parserProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider) {
    this.contextProvider = contextProvider;
    this.parserProvider = parserProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.getSettingsInteractorProvider = getSettingsInteractorProvider;
  }

  @Override
  public ViewModelMapper get() {
    // Arguments must stay in the constructor's parameter order, with context first and the
    // settings interactor last; the providers are read left to right on each call.
    return new ViewModelMapper(
        contextProvider.get(),
        parserProvider.get(),
        messagesRepositoryProvider.get(),
        tokenRepositoryProvider.get(),
        localRepositoryProvider.get(),
        serverInteractorProvider.get(),
        getSettingsInteractorProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same seven providers in the same order.
   */
  public static ViewModelMapper_Factory create(
      Provider<Context> contextProvider,
      Provider<MessageParser> parserProvider,
      Provider<MessagesRepository> messagesRepositoryProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetSettingsInteractor> getSettingsInteractorProvider) {
    return new ViewModelMapper_Factory(
        contextProvider,
        parserProvider,
        messagesRepositoryProvider,
        tokenRepositoryProvider,
        localRepositoryProvider,
        serverInteractorProvider,
        getSettingsInteractorProvider);
  }
}
