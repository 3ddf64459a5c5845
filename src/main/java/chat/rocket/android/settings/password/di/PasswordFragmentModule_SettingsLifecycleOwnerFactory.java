/*
 * Turns PasswordFragmentModule's settingsLifecycleOwner method into a Dagger Factory. get() takes
 * the PasswordFragment from its provider, hands it to the module and returns the LifecycleOwner it
 * yields. The cancel-strategy factory in this package requests that type through its owner
 * provider.
 */
package chat.rocket.android.settings.password.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.settings.password.ui.PasswordFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordFragmentModule_SettingsLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final PasswordFragmentModule module;

  private final Provider<PasswordFragment> fragProvider;

  public PasswordFragmentModule_SettingsLifecycleOwnerFactory(PasswordFragmentModule module,
      Provider<PasswordFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // A null owner from the module is rejected with a NullPointerException, so injected code
    // always receives a non-null value.
    return Preconditions.checkNotNull(module.settingsLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PasswordFragmentModule_SettingsLifecycleOwnerFactory create(
      PasswordFragmentModule module, Provider<PasswordFragment> fragProvider) {
    return new PasswordFragmentModule_SettingsLifecycleOwnerFactory(module, fragProvider);
  }

  // Static variant taking the PasswordFragment directly instead of a provider.
  public static LifecycleOwner proxySettingsLifecycleOwner(PasswordFragmentModule instance,
      PasswordFragment frag) {
    return Preconditions.checkNotNull(instance.settingsLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
