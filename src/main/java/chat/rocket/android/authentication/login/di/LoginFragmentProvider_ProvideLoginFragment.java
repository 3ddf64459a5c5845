/*
 * Registers a Dagger subcomponent that injects a LoginFragment using LoginFragmentModule, and
 * binds its builder into the map of fragment injector factories keyed by LoginFragment.class.
 */
package chat.rocket.android.authentication.login.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.authentication.login.ui.LoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = LoginFragmentProvider_ProvideLoginFragment.LoginFragmentSubcomponent.class)
public abstract class LoginFragmentProvider_ProvideLoginFragment {
  private LoginFragmentProvider_ProvideLoginFragment() {}

  /**
   * No body is needed because AndroidInjector.Builder implements AndroidInjector.Factory, so the
   * builder itself serves as the factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(LoginFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(LoginFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = LoginFragmentModule.class)
  public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginFragment> {}
  }
}
