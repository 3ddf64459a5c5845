/*
 * Supplies a LoginView by handing the LoginFragment from its provider to the module's loginView
 * method on every get call, without keeping the result. The create method builds the factory from
 * a module and a fragment provider, and the proxy method calls loginView on a fragment already in
 * hand. A null from the module becomes a NullPointerException on both paths.
 */
package chat.rocket.android.authentication.login.di;

import chat.rocket.android.authentication.login.presentation.LoginView;
import chat.rocket.android.authentication.login.ui.LoginFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginFragmentModule_LoginViewFactory implements Factory<LoginView> {
  private final LoginFragmentModule module;

  private final Provider<LoginFragment> fragProvider;

  public LoginFragmentModule_LoginViewFactory(
      LoginFragmentModule module, Provider<LoginFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LoginView get() {
    return Preconditions.checkNotNull(
        module.loginView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginFragmentModule_LoginViewFactory create(
      LoginFragmentModule module, Provider<LoginFragment> fragProvider) {
    return new LoginFragmentModule_LoginViewFactory(module, fragProvider);
  }

  public static LoginView proxyLoginView(LoginFragmentModule instance, LoginFragment frag) {
    return Preconditions.checkNotNull(
        instance.loginView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
