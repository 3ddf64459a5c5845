/*
 * Supplies a MainNavigator by passing a ChatRoomsActivity and a Context, each fetched from its own
 * provider, to MainModule.provideMainNavigator. The activity and context come from separate
 * providers, so they need not be the same object. A null result is never returned.
 */
package chat.rocket.android.main.di;

import android.content.Context;

import chat.rocket.android.main.presentation.MainNavigator;
import chat.rocket.android.main.ui.ChatRoomsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainNavigatorFactory
    implements Factory<MainNavigator> {
  private final MainModule module;

  private final Provider<ChatRoomsActivity> activityProvider;

  private final Provider<Context> contextProvider;

  public MainModule_ProvideMainNavigatorFactory(
      MainModule module,
      Provider<ChatRoomsActivity> activityProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MainNavigator get() {
    // The activity is fetched before the context, and both are fetched again on every get().
    MainNavigator provided = module.provideMainNavigator(activityProvider.get(), contextProvider.get());
    // Null from the module method becomes a NullPointerException here instead of reaching the
    // injected class.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static MainModule_ProvideMainNavigatorFactory create(
      MainModule module,
      Provider<ChatRoomsActivity> activityProvider,
      Provider<Context> contextProvider) {
    return new MainModule_ProvideMainNavigatorFactory(module, activityProvider, contextProvider);
  }

  /** Proxies {@link MainModule#provideMainNavigator(ChatRoomsActivity, Context)}. */
  public static MainNavigator proxyProvideMainNavigator(MainModule instance, ChatRoomsActivity activity, Context context) {
    // Variant for callers that already hold the activity and context; it applies the same null
    // rule through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideMainNavigator(activity, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
