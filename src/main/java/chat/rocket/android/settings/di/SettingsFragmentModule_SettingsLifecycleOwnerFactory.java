/*
 * Turns the settings module's settingsLifecycleOwner method into a Dagger Factory. get() takes the
 * SettingsFragment from its provider, hands it to the module and returns the resulting
 * LifecycleOwner. That LifecycleOwner is the type the cancel-strategy factory requests through its
 * owner provider.
 */
package chat.rocket.android.settings.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.settings.ui.SettingsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsFragmentModule_SettingsLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final SettingsFragmentModule module;

  private final Provider<SettingsFragment> fragProvider;

  public SettingsFragmentModule_SettingsLifecycleOwnerFactory(SettingsFragmentModule module,
      Provider<SettingsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // A null from the module throws a NullPointerException here, so code injected with this owner
    // can count on a non-null value.
    return Preconditions.checkNotNull(module.settingsLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFragmentModule_SettingsLifecycleOwnerFactory create(SettingsFragmentModule module,
      Provider<SettingsFragment> fragProvider) {
    return new SettingsFragmentModule_SettingsLifecycleOwnerFactory(module, fragProvider);
  }

  // Static variant that takes the fragment directly instead of through a provider, with the same
  // null check.
  public static LifecycleOwner proxySettingsLifecycleOwner(SettingsFragmentModule instance,
      SettingsFragment frag) {
    return Preconditions.checkNotNull(instance.settingsLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
