/*
 * Dagger subcomponent wiring for ServerFragment: a builder is bound into the fragment injector map
 * under ServerFragment's class, so support-library injection of that fragment finds this
 * subcomponent.
 */
package chat.rocket.android.authentication.server.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.authentication.server.ui.ServerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ServerFragmentProvider_ProvideServerFragment.ServerFragmentSubcomponent.class)
public abstract class ServerFragmentProvider_ProvideServerFragment {
  /**
   * Private constructor, since the class only carries annotations.
   */
  private ServerFragmentProvider_ProvideServerFragment() {}

  /**
   * The map key is the fragment class, so each fragment type has one injector factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(ServerFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment>
      bindAndroidInjectorFactory(ServerFragmentSubcomponent.Builder builder);

  /**
   * Built with ServerFragmentModule, so the view, owner and cancel strategy all come from the
   * fragment being injected.
   */
  @Subcomponent(modules = ServerFragmentModule.class)
  public interface ServerFragmentSubcomponent extends AndroidInjector<ServerFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ServerFragment> {}
  }
}
