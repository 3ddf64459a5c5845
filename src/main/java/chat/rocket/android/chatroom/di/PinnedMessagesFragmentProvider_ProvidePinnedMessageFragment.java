/*
 * Declares the injection wiring for PinnedMessagesFragment: a subcomponent using
 * PinnedMessagesFragmentModule, whose Builder is placed in Dagger's fragment injector map so
 * dispatching injection can find it by the fragment's class.
 */
package chat.rocket.android.chatroom.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.chatroom.ui.PinnedMessagesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Provide a fragment binding.
 */
@dagger.Module(
  subcomponents = PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment.PinnedMessagesFragmentSubcomponent.class
)
public abstract class PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment {
  private PinnedMessagesFragmentProvider_ProvidePinnedMessageFragment() {
  }

  /**
   * Binds the Builder as the AndroidInjector.Factory stored under the PinnedMessagesFragment.class
   * key.
   */
  @Binds
  @IntoMap
  @FragmentKey(PinnedMessagesFragment.class)
  abstract AndroidInjector.Factory<? extends android.support.v4.app.Fragment> bindAndroidInjectorFactory(
      PinnedMessagesFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent is limited to PinnedMessagesFragmentModule, so that module's view, owner and
   * cancel strategy bindings apply inside it.
   */
  @Subcomponent(
    modules = PinnedMessagesFragmentModule.class
  )
  public interface PinnedMessagesFragmentSubcomponent extends AndroidInjector<PinnedMessagesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PinnedMessagesFragment> {
    }
  }
}
