/*
 * Dagger factory for the server view binding: each get takes the server fragment from its provider
 * and returns it as the view through the module method, rejecting null.
 */
package chat.rocket.android.authentication.server.di;

import chat.rocket.android.authentication.server.presentation.ServerView;
import chat.rocket.android.authentication.server.ui.ServerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerFragmentModule_ServerViewFactory implements Factory<ServerView> {
  private final ServerFragmentModule module;
  private final Provider<ServerFragment> fragProvider;

  public ServerFragmentModule_ServerViewFactory(ServerFragmentModule module, Provider<ServerFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ServerView get() {
    // Throws NullPointerException with this message rather than inject a null view.
    return Preconditions.checkNotNull(module.serverView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerFragmentModule_ServerViewFactory create(ServerFragmentModule module, Provider<ServerFragment> fragProvider) {
    return new ServerFragmentModule_ServerViewFactory(module, fragProvider);
  }

  /**
   * Static path for callers that already hold the fragment; the null check stays.
   */
  public static ServerView proxyServerView(ServerFragmentModule instance, ServerFragment frag) {
    return Preconditions.checkNotNull(instance.serverView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
