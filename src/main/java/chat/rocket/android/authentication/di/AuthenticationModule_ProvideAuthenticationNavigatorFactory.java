/*
 * Supplies an AuthenticationNavigator on demand by calling the module's
 * provideAuthenticationNavigator with an activity and a context, each pulled from its provider at
 * every get call. The static create method builds the factory from the module and the two
 * providers, while the proxy method calls the same module method with objects the caller already
 * holds. Both paths reject a null result by throwing a NullPointerException with a fixed message.
 */
package chat.rocket.android.authentication.di;

import android.content.Context;

import chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import chat.rocket.android.authentication.ui.AuthenticationActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthenticationNavigatorFactory implements Factory<AuthenticationNavigator> {
  private final AuthenticationModule module;

  private final Provider<AuthenticationActivity> activityProvider;

  private final Provider<Context> contextProvider;

  public AuthenticationModule_ProvideAuthenticationNavigatorFactory(
      AuthenticationModule module,
      Provider<AuthenticationActivity> activityProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationNavigator get() {
    // Both providers are asked afresh on each call and nothing is cached here, so whether the
    // activity and context are shared or new depends only on how those providers are scoped.
    return Preconditions.checkNotNull(
        module.provideAuthenticationNavigator(activityProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthenticationModule_ProvideAuthenticationNavigatorFactory create(
      AuthenticationModule module,
      Provider<AuthenticationActivity> activityProvider,
      Provider<Context> contextProvider) {
    return new AuthenticationModule_ProvideAuthenticationNavigatorFactory(
        module, activityProvider, contextProvider);
  }

  public static AuthenticationNavigator proxyProvideAuthenticationNavigator(
      AuthenticationModule instance, AuthenticationActivity activity, Context context) {
    return Preconditions.checkNotNull(
        instance.provideAuthenticationNavigator(activity, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
