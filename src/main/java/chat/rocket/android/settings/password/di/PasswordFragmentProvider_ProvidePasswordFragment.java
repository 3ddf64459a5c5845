/*
 * Declares a Dagger module that registers a subcomponent for PasswordFragment and maps that
 * subcomponent's builder into the AndroidInjector factory map. When dagger.android injects a
 * PasswordFragment, it uses this builder to create a subcomponent backed by
 * PasswordFragmentModule.
 */
package chat.rocket.android.settings.password.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.settings.password.ui.PasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
* Provides our [PasswordFragment.class] with injected dependencies.
*/
@dagger.Module(subcomponents = PasswordFragmentProvider_ProvidePasswordFragment.PasswordFragmentSubcomponent.class)
public abstract class PasswordFragmentProvider_ProvidePasswordFragment {
  /**
   * The private constructor keeps the class from being instantiated; Dagger only reads its
   * annotations.
   */
  private PasswordFragmentProvider_ProvidePasswordFragment() {
  }

  /**
   * The map entry is keyed by PasswordFragment's class, which is how dagger.android finds this
   * injector factory during injection.
   */
  @Binds
  @IntoMap
  @FragmentKey(PasswordFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(PasswordFragmentSubcomponent.Builder builder);

  /**
   * PasswordFragmentModule's view, owner and cancel-strategy bindings live in this per-fragment
   * subcomponent.
   */
  @Subcomponent(modules = PasswordFragmentModule.class)
  public interface PasswordFragmentSubcomponent extends AndroidInjector<PasswordFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PasswordFragment> {
    }
  }
}
