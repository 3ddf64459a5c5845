/*
 * Registers AuthenticationActivity in the activity injector map. The multibinding is keyed by the
 * activity class and maps to this subcomponent's builder. When that activity asks to be injected,
 * the builder is found by class and creates a subcomponent, which injects the activity using
 * bindings from the authentication module and from the server, login, two-factor and OzviServer
 * fragment providers. Because of the PerActivity scope, scoped bindings live exactly as long as
 * one subcomponent instance.
 */
package chat.rocket.android.dagger.module;

import android.app.Activity;

import chat.rocket.android.authentication.di.AuthenticationModule;
import chat.rocket.android.authentication.login.di.LoginFragmentProvider;
import chat.rocket.android.authentication.server.di.ServerFragmentProvider;
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentProvider;
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentProvider;
import chat.rocket.android.authentication.ui.AuthenticationActivity;
import chat.rocket.android.dagger.scope.PerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that binds {@link AuthenticationActivity} to its {@link AndroidInjector} factory.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindAuthenticationActivity.AuthenticationActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAuthenticationActivity {

    /**
     * The private constructor blocks instantiation; Dagger reads only this class's annotations and
     * its abstract binding method.
     */
    private ActivityBuilder_BindAuthenticationActivity() {
    }

    /**
     * Adds the subcomponent builder to the activity injector map under
     * {@link AuthenticationActivity}.
     */
    @Binds
    @IntoMap
    @ActivityKey(AuthenticationActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AuthenticationActivitySubcomponent.Builder builder);

    /**
     * Subcomponent that injects {@link AuthenticationActivity}.
     */
    @PerActivity
    @Subcomponent(modules = {
            AuthenticationModule.class,
            ServerFragmentProvider.class,
            LoginFragmentProvider.class,
            TwoFAFragmentProvider.class,
            OzviServerFragmentProvider.class
    })

    public interface AuthenticationActivitySubcomponent extends AndroidInjector<AuthenticationActivity> {

        /**
         * Builder of {@link AuthenticationActivitySubcomponent}.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AuthenticationActivity> {

        }
    }
}
