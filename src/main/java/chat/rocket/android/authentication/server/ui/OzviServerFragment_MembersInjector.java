/*
 * Supplies an OzviServerFragment with its presenter field: the Provider is held from construction,
 * and each injectMembers call draws one presenter from it and writes it to the fragment through
 * injectPresenter.
 */
package chat.rocket.android.authentication.server.ui;

import chat.rocket.android.authentication.server.presentation.OzviServerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OzviServerFragment_MembersInjector implements MembersInjector<OzviServerFragment> {
  private final Provider<OzviServerPresenter> presenterProvider;

  public OzviServerFragment_MembersInjector(Provider<OzviServerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OzviServerFragment> create(
      Provider<OzviServerPresenter> presenterProvider) {
    return new OzviServerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OzviServerFragment instance) {
    // A new value is requested from the Provider on every call; whether repeated injections share
    // one presenter depends on how that Provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      OzviServerFragment instance, OzviServerPresenter presenter) {
    instance.presenter = presenter;
  }
}
