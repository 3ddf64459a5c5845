/*
 * Sets the presenter field of a ServerFragment: the Provider given at creation is asked for a
 * presenter on each injectMembers call, and injectPresenter performs the field assignment.
 */
package chat.rocket.android.authentication.server.ui;

import chat.rocket.android.authentication.server.presentation.ServerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerFragment_MembersInjector implements MembersInjector<ServerFragment> {
  private final Provider<ServerPresenter> presenterProvider;

  public ServerFragment_MembersInjector(Provider<ServerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServerFragment> create(
      Provider<ServerPresenter> presenterProvider) {
    return new ServerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so it can run without an injector instance; it writes the field directly, so the field
   * must stay accessible from this package.
   */
  public static void injectPresenter(
      ServerFragment instance, ServerPresenter presenter) {
    instance.presenter = presenter;
  }
}
