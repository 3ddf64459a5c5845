/*
 * Builds a MultiServerTokenRepository from a LocalRepository and a Moshi. Both come from providers
 * that are resolved only when get runs, not when the factory is created, so the factory can be
 * wired before either dependency exists. The static proxy skips the providers and takes ready-made
 * values. Both paths reject a null result.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.MultiServerTokenRepository;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMultiServerTokenRepositoryFactory implements Factory<MultiServerTokenRepository> {
  private final AppModule module;

  /**
   * Queried on every get call, so whatever lifetime this provider applies decides whether the
   * repository is shared.
   */
  private final Provider<LocalRepository> repositoryProvider;

  private final Provider<Moshi> moshiProvider;

  public AppModule_ProvideMultiServerTokenRepositoryFactory(AppModule module,
      Provider<LocalRepository> repositoryProvider, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public MultiServerTokenRepository get() {
    // Resolves the LocalRepository and then the Moshi, in argument order, before calling the
    // module method.
    return Preconditions.checkNotNull(module.provideMultiServerTokenRepository(repositoryProvider.get(), moshiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMultiServerTokenRepositoryFactory create(AppModule module,
      Provider<LocalRepository> repositoryProvider, Provider<Moshi> moshiProvider) {
    return new AppModule_ProvideMultiServerTokenRepositoryFactory(module, repositoryProvider, moshiProvider);
  }

  /** Proxies {@link AppModule#provideMultiServerTokenRepository(LocalRepository, Moshi)}. */
  public static MultiServerTokenRepository proxyProvideMultiServerTokenRepository(AppModule instance,
      LocalRepository repository, Moshi moshi) {
    return Preconditions.checkNotNull(instance.provideMultiServerTokenRepository(repository, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
