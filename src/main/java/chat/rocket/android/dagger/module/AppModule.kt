/*
 * Dagger module that builds the app's shared objects: a Room database and its ServerDao,
 * repositories backed by SharedPreferences, in-memory repositories, Moshi and the network stack.
 * One OkHttpClient with basic logging backs the RocketChatClient. A copy of that client with an
 * added interceptor feeds Fresco's image pipeline, so requests to the current server carry the
 * login token. Every provider is a singleton except provideJob and provideSharedPreferences.
 */
package chat.rocket.android.dagger.module

import android.app.Application
import android.arch.persistence.room.Room
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import chat.rocket.android.app.RocketChatDatabase
import chat.rocket.android.authentication.infraestructure.MemoryTokenRepository
import chat.rocket.android.authentication.infraestructure.SharedPrefsMultiServerTokenRepository
import chat.rocket.android.helper.MessageParser
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.infrastructure.SharedPrefsLocalRepository
import chat.rocket.android.server.domain.ChatRoomsRepository
import chat.rocket.android.server.domain.CurrentServerRepository
import chat.rocket.android.server.domain.GetPermissionsInteractor
import chat.rocket.android.server.domain.MessagesRepository
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.android.server.domain.RoomRepository
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.android.server.domain.UsersRepository
import chat.rocket.android.server.infraestructure.MemoryChatRoomsRepository
import chat.rocket.android.server.infraestructure.MemoryMessagesRepository
import chat.rocket.android.server.infraestructure.MemoryRoomRepository
import chat.rocket.android.server.infraestructure.MemoryUsersRepository
import chat.rocket.android.server.infraestructure.ServerDao
import chat.rocket.android.server.infraestructure.SharedPrefsCurrentServerRepository
import chat.rocket.android.server.infraestructure.SharedPreferencesSettingsRepository
import chat.rocket.android.util.AppJsonAdapterFactory
import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.RocketChatClient
import chat.rocket.core.TokenRepository
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.experimental.Job
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ru.noties.markwon.SpannableConfiguration

@Module
class AppModule {

    /**
     * As a singleton, the database file rocketchat-db is built once and shared by every user of
     * ServerDao.
     */
    @Provides
    @Singleton
    fun provideRocketChatDatabase(context: Application): RocketChatDatabase =
            Room.databaseBuilder(context, RocketChatDatabase::class.java, "rocketchat-db").build()

    /**
     * Binds the Application as the Context, so anything that asks for a Context gets the app's and
     * not an activity's.
     */
    @Provides
    @Singleton
    fun provideContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideServerDao(database: RocketChatDatabase): ServerDao = database.serverDao()

    /**
     * Unscoped, so each injection site gets a fresh Job. Cancelling one, as CancelStrategy does on
     * destroy, leaves the others running.
     */
    @Provides
    fun provideJob(): Job = Job()

    /**
     * BASIC logs request and response lines without headers or bodies.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    @Singleton
    fun provideOkHttpClient(logger: HttpLoggingInterceptor): OkHttpClient =
            OkHttpClient.Builder().addInterceptor(logger).build()

    /**
     * The client starts at DEFAULT_SERVER and is given the shared TokenRepository and logger.
     */
    @Provides
    @Singleton
    fun provideRocketChatClient(okHttpClient: OkHttpClient, repository: TokenRepository, logger: PlatformLogger): RocketChatClient =
            RocketChatClient(okHttpClient, DEFAULT_SERVER, repository, logger)

    // Images of the server (avatars, uploads) are read as the logged-in user; other hosts get no credentials
    @Provides
    @Singleton
    fun provideFrescoAuthIntercepter(tokenRepository: TokenRepository, serverRepository: CurrentServerRepository): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // Both values are read on each request, so a new login or a server change applies to the
        // next image without rebuilding the client.
        val token = tokenRepository.get()
        val server = serverRepository.get()?.let { HttpUrl.parse(it) }
        // The parameters are added only when a token exists and the request's host equals the
        // current server's host. For example, with the current server at host H, a request to H
        // gains rc_uid and rc_token, while a request to any other host does not. When there is no
        // stored server, or it fails to parse, server is null, its host never matches, and the
        // request goes out unchanged.
        chain.proceed(if (token == null || server?.host() != request.url().host()) request else request.newBuilder().url(request.url().newBuilder()
                .addQueryParameter("rc_uid", token.userId).addQueryParameter("rc_token", token.authToken).build()).build())
    }

    /**
     * newBuilder keeps the base client's settings and adds the auth interceptor after the logging
     * one, so only Fresco's requests carry the token. The FRESCO name keeps this client apart from
     * the unnamed one.
     */
    @Provides
    @Singleton
    @Named(FRESCO)
    fun provideFrescoOkHttpClient(okHttpClient: OkHttpClient, authInterceptor: Interceptor): OkHttpClient =
            okHttpClient.newBuilder().addInterceptor(authInterceptor).build()

    /**
     * Fresco fetches every image through the named client, and so through the auth interceptor.
     */
    @Provides
    @Singleton
    fun provideImagePipelineConfig(context: Context, @Named(FRESCO) okHttpClient: OkHttpClient): ImagePipelineConfig =
            OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient).build()

    @Provides
    @Singleton
    fun provideDraweeConfig(): DraweeConfig = DraweeConfig.newBuilder().build()

    @Provides
    @Singleton
    fun provideTokenRepository(): TokenRepository = MemoryTokenRepository()

    /**
     * Unscoped, but getSharedPreferences returns the same instance for one name within a process,
     * so every repository shares the rocket.chat file.
     */
    @Provides
    fun provideSharedPreferences(context: Application): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun provideLocalRepository(prefs: SharedPreferences): LocalRepository = SharedPrefsLocalRepository(prefs)

    @Provides
    @Singleton
    fun provideCurrentServerRepository(prefs: SharedPreferences): CurrentServerRepository =
            SharedPrefsCurrentServerRepository(prefs)

    @Provides
    @Singleton
    fun provideChatRoomRepository(): ChatRoomsRepository = MemoryChatRoomsRepository()

    /**
     * Factories added to the builder take precedence over Moshi's built-in adapters.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().add(AppJsonAdapterFactory.INSTANCE).build()

    @Provides
    @Singleton
    fun provideMultiServerTokenRepository(repository: LocalRepository, moshi: Moshi): MultiServerTokenRepository =
            SharedPrefsMultiServerTokenRepository(repository, moshi)

    @Provides
    @Singleton
    fun provideSettingsRepository(localRepository: LocalRepository): SettingsRepository =
            SharedPreferencesSettingsRepository(localRepository)

    /**
     * Debug lines from the chat client go to logcat under the tag RocketChat.
     */
    @Provides
    @Singleton
    fun providePlatformLogger(): PlatformLogger = object : PlatformLogger {
        override fun debug(s: String) {
            Log.d("RocketChat", s)
        }
    }

    @Provides
    @Singleton
    fun providePermissionInteractor(settingsRepository: SettingsRepository,
                                    serverRepository: CurrentServerRepository): GetPermissionsInteractor =
            GetPermissionsInteractor(settingsRepository, serverRepository)

    @Provides
    @Singleton
    fun provideMessageRepository(): MessagesRepository = MemoryMessagesRepository()

    @Provides
    @Singleton
    fun provideUserRepository(): UsersRepository = MemoryUsersRepository()

    @Provides
    @Singleton
    fun provideRoomRepository(): RoomRepository = MemoryRoomRepository()

    @Provides
    @Singleton
    fun provideConfiguration(context: Application, client: OkHttpClient): SpannableConfiguration =
            SpannableConfiguration.create(context)

    @Provides
    @Singleton
    fun provideMessageParser(context: Application, configuration: SpannableConfiguration): MessageParser =
            MessageParser(context, configuration)

    companion object {
        // Name of the preferences file that provideSharedPreferences opens.
        const val PREFERENCES_NAME = "rocket.chat"
        // The chat server of the app; FirebaseTokenService registers the push token there
        private const val DEFAULT_SERVER = "http://127.0.0.1:3000"
        // Qualifier that tells the image pipeline's OkHttpClient apart from the unnamed client.
        private const val FRESCO = "fresco"
    }
}
