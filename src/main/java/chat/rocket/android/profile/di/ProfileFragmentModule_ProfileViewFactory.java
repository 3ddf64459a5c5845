/*
 * Turns ProfileFragmentModule.profileView into a provider of ProfileView. get resolves the
 * fragment from fragProvider, passes it to the module method and rejects a null result.
 */
package chat.rocket.android.profile.di;

import chat.rocket.android.profile.presentation.ProfileView;
import chat.rocket.android.profile.ui.ProfileFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileFragmentModule_ProfileViewFactory implements Factory<ProfileView> {
  private final ProfileFragmentModule module;

  private final Provider<ProfileFragment> fragProvider;

  public ProfileFragmentModule_ProfileViewFactory(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ProfileView get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null. A
    // missing view therefore fails at injection time rather than later inside the presenter.
    return Preconditions.checkNotNull(module.profileView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileFragmentModule_ProfileViewFactory create(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    return new ProfileFragmentModule_ProfileViewFactory(module, fragProvider);
  }

  /**
   * Makes the same null-checked call as get, but takes the module and fragment directly instead of
   * going through fragProvider.
   */
  public static ProfileView proxyProfileView(ProfileFragmentModule instance,
      ProfileFragment frag) {
    return Preconditions.checkNotNull(instance.profileView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
