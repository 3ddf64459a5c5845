/*
 * Registers the profile fragment's injector with Dagger. A subcomponent built on
 * ProfileFragmentModule injects ProfileFragment, and its builder is bound into the map of fragment
 * injector factories under the ProfileFragment class key. AndroidSupportInjection looks up that
 * map when the fragment asks to be injected.
 */
package chat.rocket.android.profile.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.profile.ui.ProfileFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ProfileFragmentProvider_ProvideProfileFragment.ProfileFragmentSubcomponent.class)
public abstract class ProfileFragmentProvider_ProvideProfileFragment {
  /**
   * The private constructor keeps this module from being instantiated; it carries only
   * declarations.
   */
  private ProfileFragmentProvider_ProvideProfileFragment() {}

  /**
   * The entry is keyed by ProfileFragment.class; that class is what the lookup uses to find this
   * builder when the fragment is injected.
   */
  @Binds
  @IntoMap
  @FragmentKey(ProfileFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment>
      bindAndroidInjectorFactory(ProfileFragmentSubcomponent.Builder builder);

  /**
   * Each injection builds this subcomponent, so the fragment-backed view and lifecycle owner apply
   * to that one fragment.
   */
  @Subcomponent(modules = ProfileFragmentModule.class)
  public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {}
  }
}
