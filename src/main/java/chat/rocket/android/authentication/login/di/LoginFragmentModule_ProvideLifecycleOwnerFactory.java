/*
 * Exposes the LoginFragment as a LifecycleOwner by passing the fragment from its provider to the
 * module's provideLifecycleOwner on each get call. The create method builds the factory, and the
 * proxy method converts a fragment already in hand. A null return from the module raises a
 * NullPointerException with a fixed message on either path.
 */
package chat.rocket.android.authentication.login.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.authentication.login.ui.LoginFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginFragmentModule_ProvideLifecycleOwnerFactory
    implements Factory<LifecycleOwner> {
  private final LoginFragmentModule module;

  private final Provider<LoginFragment> fragProvider;

  public LoginFragmentModule_ProvideLifecycleOwnerFactory(
      LoginFragmentModule module, Provider<LoginFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // The fragment is fetched anew on each call, so the owner is only as shared as the fragment
    // provider makes it.
    return Preconditions.checkNotNull(
        module.provideLifecycleOwner(fragProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginFragmentModule_ProvideLifecycleOwnerFactory create(
      LoginFragmentModule module, Provider<LoginFragment> fragProvider) {
    return new LoginFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  public static LifecycleOwner proxyProvideLifecycleOwner(
      LoginFragmentModule instance, LoginFragment frag) {
    return Preconditions.checkNotNull(
        instance.provideLifecycleOwner(frag),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
