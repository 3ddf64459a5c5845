/*
 * Produces the TwoFAView for injection by passing the TwoFAFragment from its Provider to the
 * module's loginView method. get() fetches the fragment again on each call, while the static proxy
 * takes the module and fragment directly; both reject a null result.
 */
package chat.rocket.android.authentication.twofactor.di;

import chat.rocket.android.authentication.twofactor.presentation.TwoFAView;
import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TwoFAFragmentModule_LoginViewFactory implements Factory<TwoFAView> {
  private final TwoFAFragmentModule module;

  private final Provider<TwoFAFragment> fragProvider;

  public TwoFAFragmentModule_LoginViewFactory(
      TwoFAFragmentModule module, Provider<TwoFAFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public TwoFAView get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if loginView
    // returns null, so the failure shows up at injection time instead of at a later use.
    return Preconditions.checkNotNull(
        module.loginView(fragProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TwoFAFragmentModule_LoginViewFactory create(
      TwoFAFragmentModule module, Provider<TwoFAFragment> fragProvider) {
    return new TwoFAFragmentModule_LoginViewFactory(module, fragProvider);
  }

  public static TwoFAView proxyLoginView(TwoFAFragmentModule instance, TwoFAFragment frag) {
    return Preconditions.checkNotNull(
        instance.loginView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
