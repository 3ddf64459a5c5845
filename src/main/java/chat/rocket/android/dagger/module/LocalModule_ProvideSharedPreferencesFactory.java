/*
 * Supplies the preferences file from LocalModule, taking a context from its provider on each get
 * and rejecting a null result with a NullPointerException.
 */
package chat.rocket.android.dagger.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final LocalModule module;

  /**
   * The provider is asked on each get, not at construction, so the context is resolved only when
   * preferences are needed.
   */
  private final Provider<Context> contextProvider;

  public LocalModule_ProvideSharedPreferencesFactory(LocalModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalModule_ProvideSharedPreferencesFactory create(
      LocalModule module, Provider<Context> contextProvider) {
    return new LocalModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Static form that takes the context directly rather than through a provider.
   */
  public static SharedPreferences proxyProvideSharedPreferences(LocalModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
