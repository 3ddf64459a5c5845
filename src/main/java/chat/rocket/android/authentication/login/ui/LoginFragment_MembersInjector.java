/*
 * Dagger member injector that sets LoginFragment's presenter field, taking one presenter from the
 * provider on each injection.
 */
package chat.rocket.android.authentication.login.ui;

import chat.rocket.android.authentication.login.presentation.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory for generated components; same result as the constructor.
   */
  public static MembersInjector<LoginFragment> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    // Writes the field directly, which works because the lateinit field with @Inject is visible
    // from this package.
    instance.presenter = presenter;
  }
}
