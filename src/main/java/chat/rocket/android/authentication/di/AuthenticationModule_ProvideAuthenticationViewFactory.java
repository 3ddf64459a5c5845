/*
 * Supplies an AuthenticationView by passing the activity from its provider to the module's
 * provideAuthenticationView on every get call, without keeping the result. The static create
 * method wraps a module and a provider in a new factory, and the proxy method makes the same
 * module call with an activity the caller already holds. Either path throws a NullPointerException
 * if the module returns null.
 */
package chat.rocket.android.authentication.di;

import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.authentication.ui.AuthenticationView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthenticationViewFactory
    implements Factory<AuthenticationView> {
  private final AuthenticationModule module;

  private final Provider<AuthenticationActivity> activityProvider;

  public AuthenticationModule_ProvideAuthenticationViewFactory(
      AuthenticationModule module, Provider<AuthenticationActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AuthenticationView get() {
    return Preconditions.checkNotNull(
        module.provideAuthenticationView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthenticationModule_ProvideAuthenticationViewFactory create(
      AuthenticationModule module, Provider<AuthenticationActivity> activityProvider) {
    return new AuthenticationModule_ProvideAuthenticationViewFactory(module, activityProvider);
  }

  public static AuthenticationView proxyProvideAuthenticationView(
      AuthenticationModule instance, AuthenticationActivity activity) {
    return Preconditions.checkNotNull(
        instance.provideAuthenticationView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
