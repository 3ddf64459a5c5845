/*
 * Sets the presenter field of a ProfileFragment from a provider. injectMembers resolves the
 * provider on each call and hands the result to the static injectPresenter.
 */
package chat.rocket.android.profile.ui;

import chat.rocket.android.profile.presentation.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfilePresenter> presenterProvider) {
    return new ProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Every call fetches a presenter from the provider, so injecting again replaces the field.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly with no null check, so the field must be reachable from this
   * package.
   */
  public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
