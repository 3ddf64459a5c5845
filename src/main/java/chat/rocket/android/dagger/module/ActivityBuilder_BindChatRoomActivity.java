package chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider;
import chat.rocket.android.chatroom.ui.ChatRoomActivity;
import chat.rocket.android.dagger.scope.PerActivity;
import chat.rocket.android.members.di.MembersFragmentProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@link ChatRoomActivity} to its {@link AndroidInjector} factory.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindChatRoomActivity.ChatRoomActivitySubcomponent.class)
public abstract class ActivityBuilder_BindChatRoomActivity {

    /**
     * Never instantiated; the class only declares bindings. ChatRoomActivity may key only one
     * entry in the activity injector map. ChatRoomFragmentProvider and MembersFragmentProvider add
     * bindings to this subcomponent alone, and PerActivity bindings get one instance per injected
     * ChatRoomActivity.
     */
    private ActivityBuilder_BindChatRoomActivity() {
    }

    /**
     * Adds the subcomponent builder to the activity injector map under
     * {@link ChatRoomActivity}.
     */
    @Binds
    @IntoMap
    @ActivityKey(ChatRoomActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ChatRoomActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects {@link ChatRoomActivity}.
     */
    @PerActivity
    @Subcomponent(modules = {
            ChatRoomFragmentProvider.class,
            MembersFragmentProvider.class
    })

    public interface ChatRoomActivitySubcomponent extends AndroidInjector<ChatRoomActivity> {

        /**
         * Builder of {@link ChatRoomActivitySubcomponent}.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatRoomActivity> {

        }
    }
}
