/*
 * Registers the members fragment's injector with Dagger. A subcomponent built on
 * MembersFragmentModule injects MembersFragment, and its builder is bound into the map of fragment
 * injector factories under the MembersFragment class key. AndroidSupportInjection looks up that
 * map when the fragment asks to be injected.
 */
package chat.rocket.android.members.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.members.ui.MembersFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        MembersFragmentProvider_ProvideMembersFragment.MembersFragmentSubcomponent.class)
public abstract class MembersFragmentProvider_ProvideMembersFragment {
  /**
   * The private constructor keeps this module from being instantiated; it carries only
   * declarations.
   */
  private MembersFragmentProvider_ProvideMembersFragment() {}

  /**
   * The entry is keyed by MembersFragment.class; that class is what the lookup uses to find this
   * builder when the fragment is injected.
   */
  @Binds
  @IntoMap
  @FragmentKey(MembersFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment>
      bindAndroidInjectorFactory(MembersFragmentSubcomponent.Builder builder);

  /**
   * Each injection builds this subcomponent, so the bindings in MembersFragmentModule are scoped
   * to one fragment.
   */
  @Subcomponent(modules = MembersFragmentModule.class)
  public interface MembersFragmentSubcomponent extends AndroidInjector<MembersFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<MembersFragment> {}
  }
}
