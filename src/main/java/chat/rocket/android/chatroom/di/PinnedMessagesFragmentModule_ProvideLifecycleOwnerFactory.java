/*
 * Turns the PinnedMessagesFragment from a Provider into a LifecycleOwner by calling
 * PinnedMessagesFragmentModule.provideLifecycleOwner. Its output has the type that
 * PinnedMessagesFragmentModule_ProvideCancelStrategyFactory takes through its owner Provider.
 */
package chat.rocket.android.chatroom.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.chatroom.ui.PinnedMessagesFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinnedMessagesFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final PinnedMessagesFragmentModule module;

  private final Provider<PinnedMessagesFragment> fragProvider;

  /**
   * Stores only the module and the fragment Provider. Nothing is fetched until get.
   */
  public PinnedMessagesFragmentModule_ProvideLifecycleOwnerFactory(
      PinnedMessagesFragmentModule module, Provider<PinnedMessagesFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // The fragment is looked up on each get. A null owner throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PinnedMessagesFragmentModule_ProvideLifecycleOwnerFactory create(
      PinnedMessagesFragmentModule module, Provider<PinnedMessagesFragment> fragProvider) {
    return new PinnedMessagesFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  /**
   * Static variant that takes the module and fragment directly.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(PinnedMessagesFragmentModule instance,
      PinnedMessagesFragment frag) {
    return Preconditions.checkNotNull(
        instance.provideLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
