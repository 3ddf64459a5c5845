/*
 * Supplies the LifecycleOwner by passing the ChatRoomsActivity from its provider to
 * MainModule.provideLifecycleOwner. A null result is turned into a NullPointerException.
 */
package chat.rocket.android.main.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.main.ui.ChatRoomsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideLifecycleOwnerFactory
    implements Factory<LifecycleOwner> {
  private final MainModule module;

  private final Provider<ChatRoomsActivity> activityProvider;

  public MainModule_ProvideLifecycleOwnerFactory(
      MainModule module,
      Provider<ChatRoomsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LifecycleOwner get() {
    // Every get() fetches the activity again and asks the module again; sharing depends on how the
    // activity provider and module behave.
    LifecycleOwner provided = module.provideLifecycleOwner(activityProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static MainModule_ProvideLifecycleOwnerFactory create(
      MainModule module,
      Provider<ChatRoomsActivity> activityProvider) {
    return new MainModule_ProvideLifecycleOwnerFactory(module, activityProvider);
  }

  /** Proxies {@link MainModule#provideLifecycleOwner(ChatRoomsActivity)}. */
  public static LifecycleOwner proxyProvideLifecycleOwner(MainModule instance, ChatRoomsActivity activity) {
    // Variant for callers that already hold the activity; it applies the same null check through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
