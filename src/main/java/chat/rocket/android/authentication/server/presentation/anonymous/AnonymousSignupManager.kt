/*
 * Registers and logs in a generated user on the current server once the person picks a name in a
 * dialog. iniAnnonySignUp stores the callback, builds the name dialog with this object as its
 * DialogCallback, and shows it. onChooseDialog turns the trimmed choice into name, username,
 * password and email, then runs signUp in a UI coroutine bound to the cancel strategy. On success
 * the credentials are stored locally, the session token is saved and the callback is told; on a
 * server error a toast explains why and the same dialog reopens, so the user can retry until they
 * cancel. The callback and dialog are set only by iniAnnonySignUp, so it must run before the other
 * entry points.
 */
package chat.rocket.android.authentication.server.presentation.anonymous

import android.app.Activity
import android.widget.Toast
import chat.rocket.android.R
import chat.rocket.android.authentication.domain.model.TokenModel
import chat.rocket.android.authentication.login.helpers.LoginTokenSaver
import chat.rocket.android.chatrooms.ui.createchannel.DialogMaker
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.crashreporter.CrashReporterImpl
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.common.util.ifNull
import chat.rocket.core.internal.rest.login
import chat.rocket.core.internal.rest.me
import chat.rocket.core.internal.rest.signup
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import timber.log.Timber

class AnonymousSignupManager @Inject constructor(private val localRepository: LocalRepository,
                                                 private val serverInteractor: GetCurrentServerInteractor,
                                                 private val strategy: CancelStrategy,
                                                 private val factory: RocketChatClientFactory,
                                                 private val loginTokenSaver:LoginTokenSaver) : DialogMaker.DialogCallback {

    /**
     * lateinit, so onDialogCanceled or a finished signup throws if iniAnnonySignUp has not run
     * first.
     */
    private lateinit var callback:AnonyUserCallback

    /**
     * The dialog is kept so a failure can show it again, and so the toasts can take its context.
     */
    private var selectNameDialog:MaterialDialog? = null

    /**
     * Matched as a substring of the server error message, not as an error code.
     */
    private val USERNAME_CREATE_ERROR_INVALID = "invalid"

    private val USERNAME_CREATE_ERROR_EXITS = "is already in use"


    fun iniAnnonySignUp(activity: Activity, callback:AnonyUserCallback){
        this.callback = callback
        val dialogMaker = DialogMaker()
        val title = activity.getString(R.string.user_select_input_title)
        val body = activity.getString(R.string.user_select_input_content)
        // Passing this as the callback routes the dialog's choose and cancel events back into this
        // class.
        selectNameDialog = dialogMaker.buildDialog(activity,title,body, R.string.user_select_input_hint,this)
        popUsernameDialog()

    }

    private fun popUsernameDialog() = this.selectNameDialog?.let {
        it.show()
    }

    override fun onChooseDialog(chosenStr: String, approvedName: Boolean) {
        val params = AnonymousUserParamGenerator().generateAnonymousUser(chosenStr.trim())
        signUp(params.name, params.username, params.password, params.email)
    }

    private fun signUp(name:String, username:String, password:String, email:String){
        launchUI(strategy){
            // A current server must be set; a null value throws here, outside the
            // RocketChatException handler.
            val serverUrl = serverInteractor.get()!!
            val client = factory.create(serverUrl)
            try {
                client.signup(email, name, username, password)
                CrashReporterImpl.reportFabric("anonymous user signed up")
                // Keep the generated credentials so the anonymous user can log in again
                localRepository.save("anon_user_name",username)
                localRepository.save("anon_pass",password)

                CrashReporterImpl.reportFabric("anonymous user logging in")
                client.login(username,password).apply {
                    // The username saved with the token comes from me(), the server's view of the
                    // account, not the local value.
                    loginTokenSaver.saveToken(serverUrl, TokenModel(userId, authToken),client.me().username,client,false)
                    CrashReporterImpl.reportFabric("anonymous user logged in")
                    // The callback fires only after the token is saved.
                    callback.onAnonyUserMade()
                }

            }catch (ex:RocketChatException){
                ex.message?.also {
                    println(it)
                    println(it)
                    // The checks run in order, so a message containing both substrings is handled
                    // as an invalid name.
                    if(it.contains(USERNAME_CREATE_ERROR_INVALID)){
                        // The display name, not the generated username, is passed to the toast.
                        handleInvalidName(name)
                    } else if (it.contains(USERNAME_CREATE_ERROR_EXITS)){
                        handleUsernameExists(name)
                    } else {
                        handleSignupFailed(it)
                    }
                    Timber.i(ex)
                }.ifNull {
                    handleSignupFailed(null)
                }

            }
        }
    }

    private fun handleUsernameExists(username:String) {
        popUsernameToast(R.string.username_error_taken,username)
        popUsernameDialog()
    }

    private fun handleInvalidName(username:String){
        // An empty name would leave the toast text blank, so the word "name" is shown in its
        // place.
        val username = if(username !="") username else "name"
        popUsernameToast(R.string.invalid_name,username)
        popUsernameDialog()
    }

    // any other failure (the network, the server) is told, and the name can be sent again
    private fun handleSignupFailed(message:String?) {
        val ctx = this.selectNameDialog?.context
        // If the server gave no message, the generic error string is used instead.
        Toast.makeText(ctx, message ?: ctx?.getString(R.string.msg_generic_error), Toast.LENGTH_LONG).show()
        popUsernameDialog()
    }

    private fun popUsernameToast(msgResId:Int,username:String) {
        val ctx = this.selectNameDialog?.context
        // Both values are null when no dialog was built, and then the toast gets no context.
        val msgStr : String?= this.selectNameDialog?.context?.getString(msgResId,username)
        Toast.makeText(ctx,msgStr,Toast.LENGTH_LONG).show()
    }

    override fun onDialogCanceled() {
        // Cancelling reports back without any signup request being made.
        callback.onAnonyUserCreationCanceled()
    }


}
