/*
 * A Dagger members injector that sets PasswordFragment's presenter field with a presenter taken
 * from its provider.
 */
package chat.rocket.android.settings.password.ui;

import chat.rocket.android.settings.password.presentation.PasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordFragment_MembersInjector
    implements MembersInjector<PasswordFragment> {
  private final Provider<PasswordPresenter> presenterProvider;

  public PasswordFragment_MembersInjector(
      Provider<PasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordFragment> create(
      Provider<PasswordPresenter> presenterProvider) {
    return new PasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    // The provider is asked again on each injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PasswordFragment instance, PasswordPresenter presenter) {
    // A static setter, so other code can inject the presenter without an instance of this class.
    instance.presenter = presenter;
  }
}
