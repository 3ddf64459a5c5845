/*
 * Supplies a CancelStrategy by passing a lifecycle owner and a coroutine Job, each fetched from
 * its provider on every get call, to the module's provideCancelStrategy. The create method builds
 * the factory and the proxy method makes the same call with an owner and job the caller already
 * has. A null result is rejected with a NullPointerException.
 */
package chat.rocket.android.authentication.login.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.experimental.Job;

public final class LoginFragmentModule_ProvideCancelStrategyFactory
    implements Factory<CancelStrategy> {
  private final LoginFragmentModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public LoginFragmentModule_ProvideCancelStrategyFactory(
      LoginFragmentModule module,
      Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    // The owner is fetched before the job, and no result is cached, so whether one Job is reused
    // across calls is up to the job provider's scope.
    return Preconditions.checkNotNull(
        module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginFragmentModule_ProvideCancelStrategyFactory create(
      LoginFragmentModule module,
      Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    return new LoginFragmentModule_ProvideCancelStrategyFactory(
        module, ownerProvider, jobsProvider);
  }

  public static CancelStrategy proxyProvideCancelStrategy(
      LoginFragmentModule instance, LifecycleOwner owner, Job jobs) {
    return Preconditions.checkNotNull(
        instance.provideCancelStrategy(owner, jobs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
