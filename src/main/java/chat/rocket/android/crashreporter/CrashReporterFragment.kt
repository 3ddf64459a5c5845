package chat.rocket.android.crashreporter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Toast
import chat.rocket.android.R

/** Base of the chat's fragments: their creation goes to the crash report's log; messages to the user. */
open class CrashReporterFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporterImpl.reportFabric("${javaClass.simpleName} onCreate")
    }

    fun showMessage(message: String) = Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

    fun showGenericErrorMessage() = showMessage(getString(R.string.msg_generic_error))
}
