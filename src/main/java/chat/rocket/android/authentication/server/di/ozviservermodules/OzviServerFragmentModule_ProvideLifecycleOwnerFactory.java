/*
 * Exposes the server fragment as a LifecycleOwner by passing the fragment from fragProvider to the
 * module's provideLifecycleOwner. Its output type is the one the cancel-strategy factory in this
 * package takes as its owner input.
 */
package chat.rocket.android.authentication.server.di.ozviservermodules;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.authentication.server.ui.OzviServerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OzviServerFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final OzviServerFragmentModule module;
  private final Provider<OzviServerFragment> fragProvider;

  public OzviServerFragmentModule_ProvideLifecycleOwnerFactory(OzviServerFragmentModule module, Provider<OzviServerFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // Fetches the fragment again on each get. A null return from the module throws a
    // NullPointerException carrying the quoted message.
    return Preconditions.checkNotNull(module.provideLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OzviServerFragmentModule_ProvideLifecycleOwnerFactory create(OzviServerFragmentModule module, Provider<OzviServerFragment> fragProvider) {
    return new OzviServerFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  /**
   * Static entry for callers that already hold the module and the fragment. It enforces the same
   * non-null rule as get.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(OzviServerFragmentModule instance, OzviServerFragment frag) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
