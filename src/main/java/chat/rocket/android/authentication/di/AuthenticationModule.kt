/*
 * Dagger module for the authentication activity: it supplies one navigator per activity scope and
 * lets the activity itself serve as the authentication view.
 */
package chat.rocket.android.authentication.di

import android.content.Context
import chat.rocket.android.authentication.presentation.AuthenticationNavigator
import chat.rocket.android.authentication.ui.AuthenticationActivity
import chat.rocket.android.authentication.ui.AuthenticationView
import chat.rocket.android.dagger.scope.PerActivity
import dagger.Module
import dagger.Provides

@Module
class AuthenticationModule {

    /**
     * Scoped per activity, so the presenters of one activity share a single navigator.
     */
    @Provides
    @PerActivity
    fun provideAuthenticationNavigator(activity: AuthenticationActivity, context: Context): AuthenticationNavigator =
            AuthenticationNavigator(activity, context)

    @Provides
    fun provideAuthenticationView(activity: AuthenticationActivity): AuthenticationView = activity
}
