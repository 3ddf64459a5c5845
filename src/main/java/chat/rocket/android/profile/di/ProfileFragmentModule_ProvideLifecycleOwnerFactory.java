/*
 * Supplies the LifecycleOwner for the profile screen by passing the fragment from fragProvider to
 * ProfileFragmentModule.provideLifecycleOwner. The fragment is resolved again on each get call.
 */
package chat.rocket.android.profile.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.profile.ui.ProfileFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileFragmentModule_ProvideLifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ProfileFragmentModule module;

  private final Provider<ProfileFragment> fragProvider;

  public ProfileFragmentModule_ProvideLifecycleOwnerFactory(ProfileFragmentModule module,
      Provider<ProfileFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    // A null from provideLifecycleOwner becomes a NullPointerException carrying the given message.
    // Any other result is returned unchanged.
    return Preconditions.checkNotNull(module.provideLifecycleOwner(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProfileFragmentModule_ProvideLifecycleOwnerFactory create(
      ProfileFragmentModule module, Provider<ProfileFragment> fragProvider) {
    return new ProfileFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  /**
   * This static form is for when the module instance and fragment are already at hand. It applies
   * the same non-null rule without using any provider.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(ProfileFragmentModule instance,
      ProfileFragment frag) {
    return Preconditions.checkNotNull(instance.provideLifecycleOwner(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
