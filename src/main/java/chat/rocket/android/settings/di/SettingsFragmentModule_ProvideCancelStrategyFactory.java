/*
 * Supplies a CancelStrategy to the Dagger graph for the settings screen by passing a
 * LifecycleOwner and a Job from two providers to the module's provideCancelStrategy. Each get()
 * asks both providers again, so any reuse of instances depends on how those providers are scoped.
 * A null result from the module raises a NullPointerException instead of reaching injected code.
 */
package chat.rocket.android.settings.di;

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
public final class SettingsFragmentModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final SettingsFragmentModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public SettingsFragmentModule_ProvideCancelStrategyFactory(SettingsFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    // The owner is fetched before the job, in the module method's parameter order, and nothing
    // here caches the strategy.
    return Preconditions.checkNotNull(module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SettingsFragmentModule_ProvideCancelStrategyFactory create(SettingsFragmentModule module,
      Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    return new SettingsFragmentModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  // Static path for callers that already hold the module and both arguments; it skips the
  // providers but keeps the same null check.
  public static CancelStrategy proxyProvideCancelStrategy(SettingsFragmentModule instance,
      LifecycleOwner owner, Job jobs) {
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
