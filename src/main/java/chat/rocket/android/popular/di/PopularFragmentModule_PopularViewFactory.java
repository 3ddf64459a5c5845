/*
 * Hands PopularView to Dagger by calling PopularFragmentModule.popularView with the fragment from
 * its provider. Each get repeats that call and caches nothing. A null result is refused with a
 * NullPointerException that carries the message shown.
 */
package chat.rocket.android.popular.di;

import chat.rocket.android.popular.presentation.PopularView;
import chat.rocket.android.popular.ui.PopularFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopularFragmentModule_PopularViewFactory implements Factory<PopularView> {
  private final PopularFragmentModule module;

  private final Provider<PopularFragment> fragProvider;

  public PopularFragmentModule_PopularViewFactory(
      PopularFragmentModule module, Provider<PopularFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  /**
   * The provider is read on every call, so each get yields whatever fragment it supplies at that
   * moment.
   */
  @Override
  public PopularView get() {
    return Preconditions.checkNotNull(
        module.popularView(fragProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the provider; nothing is resolved until get runs.
   */
  public static PopularFragmentModule_PopularViewFactory create(
      PopularFragmentModule module, Provider<PopularFragment> fragProvider) {
    return new PopularFragmentModule_PopularViewFactory(module, fragProvider);
  }

  /**
   * Same null check as get, but with the fragment passed in directly instead of read from a
   * provider.
   */
  public static PopularView proxyPopularView(
      PopularFragmentModule instance, PopularFragment frag) {
    return Preconditions.checkNotNull(
        instance.popularView(frag),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
