/*
 * Registers the popular-channels fragment's injector with Dagger. A subcomponent built on
 * PopularFragmentModule injects PopularFragment, and its builder is bound into the map of fragment
 * injector factories under the PopularFragment class key. AndroidSupportInjection looks up that
 * map when the fragment asks to be injected.
 */
package chat.rocket.android.popular.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.popular.ui.PopularFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        PopularFragmentProvider_ProvidePopularFragment.PopularFragmentSubcomponent.class)
public abstract class PopularFragmentProvider_ProvidePopularFragment {
  /**
   * The private constructor keeps this module from being instantiated; it carries only
   * declarations.
   */
  private PopularFragmentProvider_ProvidePopularFragment() {}

  /**
   * The entry is keyed by PopularFragment.class; that class is what the lookup uses to find this
   * builder when the fragment is injected.
   */
  @Binds
  @IntoMap
  @FragmentKey(PopularFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment>
      bindAndroidInjectorFactory(PopularFragmentSubcomponent.Builder builder);

  /**
   * Each injection builds this subcomponent, so PopularFragmentModule's binding of the fragment as
   * its view applies to that one fragment.
   */
  @Subcomponent(modules = PopularFragmentModule.class)
  public interface PopularFragmentSubcomponent extends AndroidInjector<PopularFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<PopularFragment> {}
  }
}
