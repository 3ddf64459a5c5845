/*
 * Registers how TwoFAFragment instances are injected through Dagger's Android support. A
 * subcomponent built from TwoFAFragmentModule is declared, and its Builder is bound into the map
 * of fragment injector factories under the TwoFAFragment key.
 */
package chat.rocket.android.authentication.twofactor.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = TwoFAFragmentProvider_ProvideTwoFAFragment.TwoFAFragmentSubcomponent.class
)
public abstract class TwoFAFragmentProvider_ProvideTwoFAFragment {
  /**
   * The private constructor prevents instantiation; Dagger reads the annotations and the abstract
   * binding, and no instance is needed.
   */
  private TwoFAFragmentProvider_ProvideTwoFAFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(TwoFAFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      TwoFAFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = TwoFAFragmentModule.class
  )
  public interface TwoFAFragmentSubcomponent extends AndroidInjector<TwoFAFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TwoFAFragment> { }
  }
}
