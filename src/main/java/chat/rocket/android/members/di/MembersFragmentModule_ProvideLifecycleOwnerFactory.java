/*
 * Hands LifecycleOwner to Dagger by calling MembersFragmentModule.provideLifecycleOwner with the
 * fragment from its provider; the owner that comes back is that fragment. Each get repeats the
 * call. A null result is refused with a NullPointerException that carries the message shown.
 */
package chat.rocket.android.members.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.members.ui.MembersFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MembersFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final MembersFragmentModule module;

  private final Provider<MembersFragment> fragProvider;

  public MembersFragmentModule_ProvideLifecycleOwnerFactory(MembersFragmentModule module,
      Provider<MembersFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  /**
   * The result feeds the CancelStrategy factory, so the strategy follows the fragment's lifecycle.
   */
  @Override
  public LifecycleOwner get() {
    return Preconditions.checkNotNull(
        module.provideLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the fragment provider; nothing is resolved until get runs.
   */
  public static MembersFragmentModule_ProvideLifecycleOwnerFactory create(
      MembersFragmentModule module, Provider<MembersFragment> fragProvider) {
    return new MembersFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  /**
   * Same null check as get, with the fragment passed in directly.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(MembersFragmentModule instance,
      MembersFragment frag) {
    return Preconditions.checkNotNull(
        instance.provideLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
