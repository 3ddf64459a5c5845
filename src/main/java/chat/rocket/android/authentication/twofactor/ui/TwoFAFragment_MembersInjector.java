/*
 * Sets the presenter field of a TwoFAFragment from a Provider of TwoFAPresenter, acting as
 * Dagger's MembersInjector so a component can fill the field after the fragment is created.
 */
package chat.rocket.android.authentication.twofactor.ui;

import chat.rocket.android.authentication.twofactor.presentation.TwoFAPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TwoFAFragment_MembersInjector implements MembersInjector<TwoFAFragment> {
  private final Provider<TwoFAPresenter> presenterProvider;

  public TwoFAFragment_MembersInjector(Provider<TwoFAPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TwoFAFragment> create(Provider<TwoFAPresenter> presenterProvider) {
    return new TwoFAFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TwoFAFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be visible in this package. Callers that already
   * hold a presenter can use this without a Provider.
   */
  public static void injectPresenter(TwoFAFragment instance, TwoFAPresenter presenter) {
    instance.presenter = presenter;
  }
}
