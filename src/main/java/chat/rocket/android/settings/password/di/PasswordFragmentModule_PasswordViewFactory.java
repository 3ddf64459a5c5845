/*
 * Yields the PasswordView for the password screen by passing the PasswordFragment from its
 * provider to the module's passwordView method. PasswordPresenter_Factory requests this type
 * through its view provider.
 */
package chat.rocket.android.settings.password.di;

import chat.rocket.android.settings.password.presentation.PasswordView;
import chat.rocket.android.settings.password.ui.PasswordFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordFragmentModule_PasswordViewFactory implements Factory<PasswordView> {
  private final PasswordFragmentModule module;

  private final Provider<PasswordFragment> fragProvider;

  public PasswordFragmentModule_PasswordViewFactory(PasswordFragmentModule module,
      Provider<PasswordFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public PasswordView get() {
    // The fragment is resolved on every call, and a null view from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNull(module.passwordView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PasswordFragmentModule_PasswordViewFactory create(PasswordFragmentModule module,
      Provider<PasswordFragment> fragProvider) {
    return new PasswordFragmentModule_PasswordViewFactory(module, fragProvider);
  }

  // Static variant that takes the module instance and the fragment directly, with the same null
  // check.
  public static PasswordView proxyPasswordView(PasswordFragmentModule instance,
      PasswordFragment frag) {
    return Preconditions.checkNotNull(instance.passwordView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
