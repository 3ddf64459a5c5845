/*
 * Supplies a CancelStrategy for the password screen by passing a LifecycleOwner and a Job from two
 * providers to PasswordFragmentModule's provideCancelStrategy. Each get() asks both providers
 * again and does not cache the result. A null result from the module raises a NullPointerException
 * instead of reaching injected code.
 */
package chat.rocket.android.settings.password.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.experimental.Job;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordFragmentModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final PasswordFragmentModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public PasswordFragmentModule_ProvideCancelStrategyFactory(PasswordFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    // The owner is resolved before the job, in the module method's parameter order.
    return Preconditions.checkNotNull(module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PasswordFragmentModule_ProvideCancelStrategyFactory create(
      PasswordFragmentModule module, Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    return new PasswordFragmentModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  // Static path for callers that already hold the module and both arguments; it keeps the same
  // null check.
  public static CancelStrategy proxyProvideCancelStrategy(PasswordFragmentModule instance,
      LifecycleOwner owner, Job jobs) {
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
