/*
 * Builds a dialog that asks the user for a name and reports the outcome through a callback.
 */
package chat.rocket.android.chatrooms.ui.createchannel

import android.app.Activity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/** A dialog asking for a name. */
class DialogMaker {

    interface DialogCallback {
        fun onChooseDialog(chosenStr: String, approvedName: Boolean)

        fun onDialogCanceled()
    }

    /**
     * Submitting gives the callback the text and whether it is non-blank, so blank input still
     * reaches the callback. The cancel button reports a cancel, and back or an outside tap cannot
     * dismiss the dialog.
     */
    fun buildDialog(activity: Activity, title: String, body: String, hintRes: Int, callback: DialogCallback): MaterialDialog =
            MaterialDialog.Builder(activity)
                    .title(title)
                    .content(body)
                    .input(hintRes, 0, MaterialDialog.InputCallback { _, input -> callback.onChooseDialog(input.toString(), input.isNotBlank()) })
                    .negativeText(activity.getString(android.R.string.cancel))
                    .onAny(MaterialDialog.SingleButtonCallback { _, which ->
                        if (which == DialogAction.NEGATIVE) callback.onDialogCanceled()
                    })
                    .cancelable(false)
                    .build()
}
