/*
 * Starts the app process by building the dependency graph, injecting this object and setting up
 * network checks. When the current server has both a stored token and stored settings, that token
 * is loaded into the shared token repository before any screen runs. Fresco image loading is set
 * up last, with the injected pipeline and drawee configs. Activities and services get their
 * injections through the two dispatching injectors this class hands out.
 */
package chat.rocket.android.app

import android.app.Activity
import android.app.Application
import android.app.Service
import chat.rocket.android.dagger.DaggerAppComponent
import chat.rocket.android.helper.NetworkHelper
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.common.model.Token
import chat.rocket.core.TokenRepository
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import javax.inject.Inject

/** The chat's application: builds the Dagger graph, restores the current server's login, sets up Fresco. */
open class RocketChatApplication : Application(), HasActivityInjector, HasServiceInjector {
    @Inject lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject lateinit var serviceDispatchingAndroidInjector: DispatchingAndroidInjector<Service>
    @Inject lateinit var imagePipelineConfig: ImagePipelineConfig
    @Inject lateinit var draweeConfig: DraweeConfig
    @Inject lateinit var getCurrentServerInteractor: GetCurrentServerInteractor
    @Inject lateinit var multiServerRepository: MultiServerTokenRepository
    @Inject lateinit var settingsRepository: SettingsRepository
    @Inject lateinit var tokenRepository: TokenRepository

    override fun onCreate() {
        super.onCreate()
        // Injection must come first, because every lateinit field below is read later in this
        // method and would throw if unset.
        DaggerAppComponent.builder().application(this).build().inject(this)
        NetworkHelper.init(this)

        val server = getCurrentServerInteractor.get()
        // With no current server there is no token lookup, and token stays null.
        val token = server?.let { multiServerRepository.get(it) }
        // The token is put into the shared repository only when settings for the same server are
        // stored too, so a token without settings is left unused.
        if (token != null && settingsRepository.get(server) != null) {
            tokenRepository.save(Token(token.userId, token.authToken))
        }
        Fresco.initialize(this, imagePipelineConfig, draweeConfig)
    }

    /**
     * Dagger's Android support calls this to inject each activity; serviceInjector below does the
     * same for services.
     */
    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchingAndroidInjector

    override fun serviceInjector(): AndroidInjector<Service> = serviceDispatchingAndroidInjector
}
