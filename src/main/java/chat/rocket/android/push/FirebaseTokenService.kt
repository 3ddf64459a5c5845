/*
 * When Firebase issues a new instance ID token, saves it locally under the push-token key, then
 * tries to register it with the injected chat client on a background coroutine. A
 * RocketChatException from registration is only logged, and the token saved locally stays.
 * Injection in onCreate has to come before onTokenRefresh uses client and localRepository.
 */
package chat.rocket.android.push

import android.util.Log
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.common.RocketChatException
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.registerPushToken
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.experimental.launch

/** Keeps the device's push token, and registers it with the chat server when Firebase makes a new one. */
class FirebaseTokenService : FirebaseInstanceIdService() {
    @Inject lateinit var client: RocketChatClient
    @Inject lateinit var localRepository: LocalRepository

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onTokenRefresh() {
        // With no token yet, nothing is saved and nothing is sent.
        val token = FirebaseInstanceId.getInstance().token ?: return
        localRepository.save(LocalRepository.KEY_PUSH_TOKEN, token)
        // onTokenRefresh returns without waiting, so the token is saved before registration is
        // tried.
        launch {
            try {
                client.registerPushToken(token)
            } catch (ex: RocketChatException) {
                Log.w("FirebaseTokenService", "push token not registered: ${ex.message}")
            }
        }
    }
}
