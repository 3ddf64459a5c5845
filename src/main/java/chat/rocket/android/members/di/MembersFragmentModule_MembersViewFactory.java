/*
 * Hands MembersView to Dagger by calling MembersFragmentModule.membersView with the fragment taken
 * from its provider. Each get repeats the call and caches nothing. A null result is refused with a
 * NullPointerException that carries the message shown.
 */
package chat.rocket.android.members.di;

import chat.rocket.android.members.presentation.MembersView;
import chat.rocket.android.members.ui.MembersFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MembersFragmentModule_MembersViewFactory implements Factory<MembersView> {
  private final MembersFragmentModule module;

  private final Provider<MembersFragment> fragProvider;

  public MembersFragmentModule_MembersViewFactory(MembersFragmentModule module,
      Provider<MembersFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  /**
   * The fragment provider is read on every call, so each get returns whatever fragment that
   * provider gives at that moment.
   */
  @Override
  public MembersView get() {
    return Preconditions.checkNotNull(
        module.membersView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the provider; nothing is resolved until get runs.
   */
  public static MembersFragmentModule_MembersViewFactory create(MembersFragmentModule module,
      Provider<MembersFragment> fragProvider) {
    return new MembersFragmentModule_MembersViewFactory(module, fragProvider);
  }

  /**
   * Same check as get, but with the fragment passed in directly instead of being read from a
   * provider.
   */
  public static MembersView proxyMembersView(MembersFragmentModule instance,
      MembersFragment frag) {
    return Preconditions.checkNotNull(
        instance.membersView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
