/*
 * Registers how ChatRoomFragment instances get injected: a subcomponent built from
 * ChatRoomFragmentModule, whose Builder is bound into Dagger's map of fragment injector factories
 * under the ChatRoomFragment class key.
 */
package chat.rocket.android.chatroom.di;

import android.support.v4.app.Fragment;

import chat.rocket.android.chatroom.ui.ChatRoomFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Provide a fragment binding.
 */
@dagger.Module(
  subcomponents = ChatRoomFragmentProvider_ProvideChatRoomFragment.ChatRoomFragmentSubcomponent.class
)
public abstract class ChatRoomFragmentProvider_ProvideChatRoomFragment {
  private ChatRoomFragmentProvider_ProvideChatRoomFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ChatRoomFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ChatRoomFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ChatRoomFragmentModule.class)
  public interface ChatRoomFragmentSubcomponent extends AndroidInjector<ChatRoomFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatRoomFragment> {
    }
  }
}
