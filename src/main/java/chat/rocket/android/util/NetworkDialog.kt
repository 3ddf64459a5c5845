package chat.rocket.android.util

import android.app.Activity
import android.app.AlertDialog
import chat.rocket.android.R

/** Tells that there is no connection; its button tries again. */
class NetworkDialog(activity: Activity, callback: NetworkDialogCallback) {

    private val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.no_network)
            .setCancelable(false)
            .setPositiveButton(R.string.try_again) { _, _ -> callback.tryConnectAgain() }
            .create()

    fun show() = dialog.show()
}
