/*
 * Registers how ChatRoomsFragment instances get injected. The subcomponent builder is bound into
 * the map of fragment injector factories under the ChatRoomsFragment key, and the subcomponent it
 * builds installs ChatRoomsFragmentModule.
 */
package chat.rocket.android.chatrooms.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.chatrooms.ui.ChatRoomsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents =
        ChatRoomsFragmentProvider_ProvideChatRoomsFragment.ChatRoomsFragmentSubcomponent.class)
public abstract class ChatRoomsFragmentProvider_ProvideChatRoomsFragment {
  /**
   * Private because the module holds only abstract binding declarations and cannot be instantiated
   * from outside.
   */
  private ChatRoomsFragmentProvider_ProvideChatRoomsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ChatRoomsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment>
      bindAndroidInjectorFactory(ChatRoomsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ChatRoomsFragmentModule.class)
  public interface ChatRoomsFragmentSubcomponent extends AndroidInjector<ChatRoomsFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ChatRoomsFragment> {}
  }
}
