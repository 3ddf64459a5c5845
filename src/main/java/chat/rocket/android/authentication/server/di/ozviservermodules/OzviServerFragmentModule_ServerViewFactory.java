/*
 * Produces the ServerView that both presenter factories take as their first dependency. It does
 * this by passing the fragment from fragProvider to the module's serverView method. get and the
 * static proxy both refuse a null view.
 */
package chat.rocket.android.authentication.server.di.ozviservermodules;

import chat.rocket.android.authentication.server.presentation.ServerView;
import chat.rocket.android.authentication.server.ui.OzviServerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OzviServerFragmentModule_ServerViewFactory implements Factory<ServerView> {
  private final OzviServerFragmentModule module;
  private final Provider<OzviServerFragment> fragProvider;

  public OzviServerFragmentModule_ServerViewFactory(OzviServerFragmentModule module, Provider<OzviServerFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ServerView get() {
    // Asks the fragment provider for a fragment on every call and keeps no result here.
    return Preconditions.checkNotNull(module.serverView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OzviServerFragmentModule_ServerViewFactory create(OzviServerFragmentModule module, Provider<OzviServerFragment> fragProvider) {
    return new OzviServerFragmentModule_ServerViewFactory(module, fragProvider);
  }

  public static ServerView proxyServerView(OzviServerFragmentModule instance, OzviServerFragment frag) {
    return Preconditions.checkNotNull(instance.serverView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
