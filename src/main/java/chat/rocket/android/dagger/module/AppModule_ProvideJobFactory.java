/*
 * Adapts AppModule.provideJob, which takes no inputs, to Dagger's Factory contract. Each get()
 * calls the module again with no caching and rejects a null Job with a NullPointerException.
 */
package chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.experimental.Job;

public final class AppModule_ProvideJobFactory implements Factory<Job> {
  private final AppModule module;

  public AppModule_ProvideJobFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Job get() {
    return Preconditions.checkNotNull(
        module.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideJobFactory create(AppModule module) {
    return new AppModule_ProvideJobFactory(module);
  }

  /**
   * Static form of the same call, on a caller-supplied module instance.
   */
  public static Job proxyProvideJob(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideJob(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
