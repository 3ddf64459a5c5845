/*
 * Provides the app's private preferences file and a single repository over it for the local
 * component.
 */
package chat.rocket.android.dagger.module

import android.content.Context
import android.content.SharedPreferences
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.infrastructure.SharedPrefsLocalRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LocalModule {

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(AppModule.PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Scoped as a singleton, so one component shares one repository, while preferences are fetched
     * again on each request.
     */
    @Provides
    @Singleton
    fun provideLocalRepository(prefs: SharedPreferences): LocalRepository = SharedPrefsLocalRepository(prefs)
}
