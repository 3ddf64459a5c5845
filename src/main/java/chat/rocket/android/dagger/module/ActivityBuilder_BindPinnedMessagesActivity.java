package chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.chatroom.di.PinnedMessagesFragmentProvider;
import chat.rocket.android.chatroom.ui.PinnedMessagesActivity;
import chat.rocket.android.dagger.scope.PerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@link PinnedMessagesActivity} to its {@link AndroidInjector} factory.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindPinnedMessagesActivity.PinnedMessagesActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPinnedMessagesActivity {

    /**
     * Never instantiated; the class only declares bindings. PinnedMessagesActivity may key only
     * one entry in the activity injector map. PinnedMessagesFragmentProvider contributes bindings
     * to this subcomponent alone, and PerActivity bindings get one instance per injected
     * PinnedMessagesActivity.
     */
    private ActivityBuilder_BindPinnedMessagesActivity() {
    }

    /**
     * Adds the subcomponent builder to the activity injector map under
     * {@link PinnedMessagesActivity}.
     */
    @Binds
    @IntoMap
    @ActivityKey(PinnedMessagesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PinnedMessagesActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects {@link PinnedMessagesActivity}.
     */
    @PerActivity
    @Subcomponent(modules = {
            PinnedMessagesFragmentProvider.class
    })

    public interface PinnedMessagesActivitySubcomponent extends AndroidInjector<PinnedMessagesActivity> {

        /**
         * Builder of {@link PinnedMessagesActivitySubcomponent}.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PinnedMessagesActivity> {

        }
    }
}
