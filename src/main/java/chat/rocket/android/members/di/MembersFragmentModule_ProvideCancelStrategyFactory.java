/*
 * Hands CancelStrategy to Dagger by calling MembersFragmentModule.provideCancelStrategy with a
 * lifecycle owner and a Job, each taken from its own provider. Every get calls both providers and
 * the module again, so a new CancelStrategy is built each time. A null result is refused with a
 * NullPointerException that carries the message shown.
 */
package chat.rocket.android.members.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.experimental.Job;

public final class MembersFragmentModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final MembersFragmentModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public MembersFragmentModule_ProvideCancelStrategyFactory(MembersFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  /**
   * The owner is fetched before the Job, and each get builds a fresh strategy from whatever the
   * two providers give at that moment.
   */
  @Override
  public CancelStrategy get() {
    return Preconditions.checkNotNull(
        module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and its two providers; neither provider is called until get runs.
   */
  public static MembersFragmentModule_ProvideCancelStrategyFactory create(
      MembersFragmentModule module, Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    return new MembersFragmentModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  /**
   * Same construction and null check as get, but with the owner and the Job passed in directly,
   * for callers that already hold them.
   */
  public static CancelStrategy proxyProvideCancelStrategy(MembersFragmentModule instance,
      LifecycleOwner owner, Job jobs) {
    return Preconditions.checkNotNull(
        instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
