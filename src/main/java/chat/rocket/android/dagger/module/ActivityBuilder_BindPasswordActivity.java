package chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.dagger.scope.PerActivity;
import chat.rocket.android.settings.password.di.PasswordFragmentProvider;
import chat.rocket.android.settings.password.ui.PasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@link PasswordActivity} to its {@link AndroidInjector} factory.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindPasswordActivity.PasswordActivitySubcomponent.class)
public abstract class ActivityBuilder_BindPasswordActivity {

    /**
     * Never instantiated; the class only declares bindings. PasswordActivity may key only one
     * entry in the activity injector map. PasswordFragmentProvider contributes bindings to this
     * subcomponent alone, and PerActivity bindings get one instance per injected PasswordActivity.
     */
    private ActivityBuilder_BindPasswordActivity() {
    }

    /**
     * Adds the subcomponent builder to the activity injector map under
     * {@link PasswordActivity}.
     */
    @Binds
    @IntoMap
    @ActivityKey(PasswordActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PasswordActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects {@link PasswordActivity}.
     */
    @PerActivity
    @Subcomponent(modules = {
            PasswordFragmentProvider.class
    })

    public interface PasswordActivitySubcomponent extends AndroidInjector<PasswordActivity> {

        /**
         * Builder of {@link PasswordActivitySubcomponent}.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PasswordActivity> {

        }
    }
}
