/*
 * Yields the SettingsView for the settings screen by passing the SettingsFragment from its
 * provider to the module's settingsView method. This lets the fragment be injected wherever the
 * view interface is requested, for example into a presenter.
 */
package chat.rocket.android.settings.di;

import chat.rocket.android.settings.presentation.SettingsView;
import chat.rocket.android.settings.ui.SettingsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragmentModule_SettingsViewFactory implements Factory<SettingsView> {
  private final SettingsFragmentModule module;

  private final Provider<SettingsFragment> fragProvider;

  public SettingsFragmentModule_SettingsViewFactory(SettingsFragmentModule module,
      Provider<SettingsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public SettingsView get() {
    // The fragment is resolved on every call, and a null view from the module is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNull(module.settingsView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFragmentModule_SettingsViewFactory create(SettingsFragmentModule module,
      Provider<SettingsFragment> fragProvider) {
    return new SettingsFragmentModule_SettingsViewFactory(module, fragProvider);
  }

  // Static variant for callers that already hold the module instance and the fragment.
  public static SettingsView proxySettingsView(SettingsFragmentModule instance,
      SettingsFragment frag) {
    return Preconditions.checkNotNull(instance.settingsView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
