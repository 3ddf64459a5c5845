/*
 * Dagger factory for the cancel strategy binding. Each get pulls the lifecycle owner and the
 * coroutine job from their providers, passes them to the module's provider method and rejects a
 * null result. The static proxy does the same for callers that already hold both values.
 */
package chat.rocket.android.authentication.server.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.core.lifecycle.CancelStrategy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.experimental.Job;

public final class ServerFragmentModule_ProvideCancelStrategyFactory implements Factory<CancelStrategy> {
  private final ServerFragmentModule module;
  private final Provider<LifecycleOwner> ownerProvider;
  private final Provider<Job> jobsProvider;

  public ServerFragmentModule_ProvideCancelStrategyFactory(ServerFragmentModule module, Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.jobsProvider = jobsProvider;
  }

  @Override
  public CancelStrategy get() {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(module.provideCancelStrategy(ownerProvider.get(), jobsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory for generated components; same result as the constructor.
   */
  public static ServerFragmentModule_ProvideCancelStrategyFactory create(ServerFragmentModule module, Provider<LifecycleOwner> ownerProvider, Provider<Job> jobsProvider) {
    return new ServerFragmentModule_ProvideCancelStrategyFactory(module, ownerProvider, jobsProvider);
  }

  /**
   * Skips the providers: the owner and job are passed in directly, and the null check stays.
   */
  public static CancelStrategy proxyProvideCancelStrategy(ServerFragmentModule instance, LifecycleOwner owner, Job jobs) {
    return Preconditions.checkNotNull(instance.provideCancelStrategy(owner, jobs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
