/*
 * Declares a Dagger module that registers a subcomponent for SettingsFragment and maps that
 * subcomponent's builder into the AndroidInjector factory map. When dagger.android injects a
 * SettingsFragment, it uses this builder to create a subcomponent backed by
 * SettingsFragmentModule.
 */
package chat.rocket.android.settings.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.settings.ui.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
* Provides our [SettingsFragment.class] with injected dependencies.
*/
@dagger.Module(subcomponents = SettingsFragmentProvider_ProvideSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class SettingsFragmentProvider_ProvideSettingsFragment {
  /**
   * The private constructor keeps the class from being instantiated; Dagger only reads its
   * annotations.
   */
  private SettingsFragmentProvider_ProvideSettingsFragment() {
  }

  /**
   * The map entry is keyed by the fragment class, which is how dagger.android finds this injector
   * factory at injection time.
   */
  @Binds
  @IntoMap
  @FragmentKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

  /**
   * SettingsFragmentModule's bindings, such as the view, owner and cancel strategy, live in this
   * per-fragment subcomponent.
   */
  @Subcomponent(modules = SettingsFragmentModule.class)
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {
    }
  }
}
