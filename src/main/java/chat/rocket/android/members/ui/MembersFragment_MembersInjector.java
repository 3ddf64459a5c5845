/*
 * Fills in MembersFragment's presenter field for Dagger, taking the value from a provider at
 * injection time.
 */
package chat.rocket.android.members.ui;

import chat.rocket.android.members.presentation.MembersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembersFragment_MembersInjector implements MembersInjector<MembersFragment> {
  private final Provider<MembersPresenter> presenterProvider;

  public MembersFragment_MembersInjector(Provider<MembersPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MembersFragment> create(Provider<MembersPresenter> presenterProvider) {
    return new MembersFragment_MembersInjector(presenterProvider);
  }

  /**
   * Asks the provider on each call, so every injected fragment receives whatever presenter the
   * provider produces then.
   */
  @Override
  public void injectMembers(MembersFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A direct field assignment; this works because the presenter field is public through Kotlin's
   * lateinit.
   */
  public static void injectPresenter(MembersFragment instance, MembersPresenter presenter) {
    instance.presenter = presenter;
  }
}
