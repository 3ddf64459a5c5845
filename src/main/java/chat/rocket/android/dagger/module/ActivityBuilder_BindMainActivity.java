/*
 * Registers ChatRoomsActivity, from the main.ui package despite this module's name, in the
 * activity injector map under its class key. The mapped value is the subcomponent builder. On
 * injection it creates a PerActivity subcomponent that fills the activity from MainModule and the
 * chat rooms, popular and profile fragment providers. Each injected activity gets its own
 * subcomponent, so PerActivity-scoped objects are not shared between activities.
 */
package chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider;
import chat.rocket.android.dagger.scope.PerActivity;
import chat.rocket.android.main.di.MainModule;
import chat.rocket.android.main.ui.ChatRoomsActivity;
import chat.rocket.android.popular.di.PopularFragmentProvider;
import chat.rocket.android.profile.di.ProfileFragmentProvider;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@link ChatRoomsActivity} to its {@link AndroidInjector} factory.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindMainActivity.ChatRoomsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {

    /**
     * Private so the module holder is never constructed; Dagger uses only its annotations and
     * abstract binding.
     */
    private ActivityBuilder_BindMainActivity() {
    }

    /**
     * Adds the subcomponent builder to the activity injector map under
     * {@link ChatRoomsActivity}.
     */
    @Binds
    @IntoMap
    @ActivityKey(ChatRoomsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ChatRoomsActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects {@link chat.rocket.android.main.ui.ChatRoomsActivity}.
     */
    @PerActivity
    @Subcomponent(modules = {
            MainModule.class,
            ChatRoomsFragmentProvider.class,
            PopularFragmentProvider.class,
            ProfileFragmentProvider.class
    })

    public interface ChatRoomsActivitySubcomponent extends AndroidInjector<ChatRoomsActivity> {

        /**
         * Builder of {@link ChatRoomsActivitySubcomponent}.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatRoomsActivity> {

        }
    }
}
