/*
 * Supplies the MainView by handing the ChatRoomsActivity from its provider to
 * MainModule.provideMainView. A null result throws NullPointerException rather than being
 * returned.
 */
package chat.rocket.android.main.di;

import chat.rocket.android.main.presentation.MainView;
import chat.rocket.android.main.ui.ChatRoomsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMainViewFactory implements Factory<MainView> {
  private final MainModule module;

  private final Provider<ChatRoomsActivity> activityProvider;

  public MainModule_ProvideMainViewFactory(
      MainModule module,
      Provider<ChatRoomsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public MainView get() {
    // The activity is fetched again on every get(); whether it is the same activity each time
    // depends on its provider.
    MainView provided = module.provideMainView(activityProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static MainModule_ProvideMainViewFactory create(
      MainModule module,
      Provider<ChatRoomsActivity> activityProvider) {
    return new MainModule_ProvideMainViewFactory(module, activityProvider);
  }

  /** Proxies {@link MainModule#provideMainView(ChatRoomsActivity)}. */
  public static MainView proxyProvideMainView(MainModule instance, ChatRoomsActivity activity) {
    // Variant for callers that already hold the activity, with the same null check done by
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(instance.provideMainView(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
