/*
 * Builds a CancelStrategy by passing a LifecycleOwner and a coroutine Job, each taken from its own
 * Provider, to the module's provideCancelStrategy. The constructor and create only store the
 * module and the providers; nothing is resolved until get() runs. The static proxy makes the same
 * call with objects that are already available.
 */
package chat.rocket.android.authentication.twofactor.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.experimental.Job;

public final class TwoFAFragmentModule_ProvideCancelStrategyFactory
    implements Factory<CancelStrategy> {
  private final TwoFAFragmentModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public TwoFAFragmentModule_ProvideCancelStrategyFactory(
      TwoFAFragmentModule module, Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    // Java evaluates arguments left to right, so the owner is fetched before the Job; a null
    // strategy raises a NullPointerException with the message below instead of being injected.
    return Preconditions.checkNotNull(
        module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TwoFAFragmentModule_ProvideCancelStrategyFactory create(
      TwoFAFragmentModule module, Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    return new TwoFAFragmentModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy proxyProvideCancelStrategy(
      TwoFAFragmentModule instance, LifecycleOwner owner, Job jobs) {
    return Preconditions.checkNotNull(
        instance.provideCancelStrategy(owner, jobs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
