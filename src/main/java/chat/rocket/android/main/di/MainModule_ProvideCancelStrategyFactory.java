/*
 * Supplies a CancelStrategy by fetching a LifecycleOwner and a coroutine Job from their providers
 * and passing both to MainModule.provideCancelStrategy. A null result is never returned; it
 * becomes a NullPointerException.
 */
package chat.rocket.android.main.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.experimental.Job;

public final class MainModule_ProvideCancelStrategyFactory
    implements Factory<CancelStrategy> {
  private final MainModule module;

  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Job> jobsProvider;

  public MainModule_ProvideCancelStrategyFactory(
      MainModule module,
      Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    // The owner is fetched before the Job, and every get() fetches both again, so repeated calls
    // can yield new strategies unless the module or providers reuse objects.
    CancelStrategy provided = module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get());
    // A null from the module method stops here with a clear message rather than being injected
    // into a dependent class.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static MainModule_ProvideCancelStrategyFactory create(
      MainModule module,
      Provider<LifecycleOwner> ownerProvider,
      Provider<Job> jobsProvider) {
    return new MainModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  /** Proxies {@link MainModule#provideCancelStrategy(LifecycleOwner, Job)}. */
  public static CancelStrategy proxyProvideCancelStrategy(
      MainModule instance, LifecycleOwner owner, Job jobs) {
    // Same null rule as get(), for callers that already hold the owner and Job rather than
    // providers; Preconditions.checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
