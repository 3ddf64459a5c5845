/*
 * Dagger factory for the lifecycle owner binding: each get takes the server fragment from its
 * provider and returns what the module method makes of it, rejecting null.
 */
package chat.rocket.android.authentication.server.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.authentication.server.ui.ServerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ServerFragmentModule module;
  private final Provider<ServerFragment> fragProvider;

  public ServerFragmentModule_ProvideLifecycleOwnerFactory(ServerFragmentModule module, Provider<ServerFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // The module method returns the fragment itself, so a null can only come from the fragment
    // provider side; it throws here with this message.
    return Preconditions.checkNotNull(module.provideLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServerFragmentModule_ProvideLifecycleOwnerFactory create(ServerFragmentModule module, Provider<ServerFragment> fragProvider) {
    return new ServerFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  /**
   * Same check for callers that already hold the fragment.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(ServerFragmentModule instance, ServerFragment frag) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
