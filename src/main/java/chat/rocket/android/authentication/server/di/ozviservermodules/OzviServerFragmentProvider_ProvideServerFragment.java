/*
 * Registers OzviServerFragment for Android injection. The module declares a subcomponent that
 * includes OzviServerFragmentModule. It binds that subcomponent's Builder into the map of fragment
 * injector factories, keyed by the fragment class. When an OzviServerFragment is injected, this
 * builder is looked up and creates a subcomponent seeded with that fragment instance.
 */
package chat.rocket.android.authentication.server.di.ozviservermodules;

import android.support.v4.app.Fragment;

import chat.rocket.android.authentication.server.ui.OzviServerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = OzviServerFragmentProvider_ProvideServerFragment.OzviServerFragmentSubcomponent.class)
public abstract class OzviServerFragmentProvider_ProvideServerFragment {
  /**
   * The private constructor keeps the class from being instantiated, since it only carries binding
   * declarations.
   */
  private OzviServerFragmentProvider_ProvideServerFragment() {}

  /**
   * The FragmentKey ties this builder to OzviServerFragment alone. A second binding under the same
   * key in the multibound map would be a duplicate-key error.
   */
  @Binds
  @IntoMap
  @FragmentKey(OzviServerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(OzviServerFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent injects only OzviServerFragment, using the bindings from
   * OzviServerFragmentModule.
   */
  @Subcomponent(modules = OzviServerFragmentModule.class)
  public interface OzviServerFragmentSubcomponent extends AndroidInjector<OzviServerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OzviServerFragment> {}
  }
}
