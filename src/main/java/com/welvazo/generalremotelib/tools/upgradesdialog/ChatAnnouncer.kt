/*
 * Shows a two-step dialog chain. announceUpdate marks the announcement as seen in SharedPrefs and
 * opens a first dialog. That dialog's positive button opens a second dialog, and the second
 * dialog's positive button calls chatAnnouncementAgreed on the callback. The negative button on
 * either dialog just dismisses it. Both dialogs are built by one shared helper from string
 * resources.
 */
package com.welvazo.generalremotelib.tools.upgradesdialog

import android.content.Context
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.welvazo.generalremotelib.R
import com.welvazo.generalremotelib.tools.sharedprefs.SharedPrefs

class ChatAnnouncer(val context: Context, val chatAnnouncerCallback: ChatAnnouncerCallback) {

    interface ChatAnnouncerCallback {
        fun chatAnnouncementAgreed()
    }

    fun announceUpdate() {

        // The flag is written before any dialog shows, so dismissing the dialog or leaving it
        // still counts as seen.
        SharedPrefs.getInstance().setSeenChatAnnouncement(true)
        val title = context.getString(R.string.new_update_announcement_title)
        val content = context.getString(R.string.new_update_announcement_content)
        val positiveText = context.getString(R.string.new_update_announcement_positive)
        val negativeText = context.getString(R.string.new_update_announcement_negative)

        val dialog = createMaterialDialog(context, title, content, positiveText, negativeText) { dialog, which ->

            when (which) {
                DialogAction.POSITIVE -> announceChatUpdate()
                DialogAction.NEGATIVE -> dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun announceChatUpdate() {


        val title = context.getString(R.string.chat_announced_title)
        val content = context.getString(R.string.chat_announced_content)
        val positiveText = context.getString(R.string.chat_announced_positive)
        val negativeText = context.getString(R.string.chat_announced_negative)

        val dialog = createMaterialDialog(context, title, content, positiveText, negativeText) { dialog, which ->

            when (which) {
                // The callback fires only here; pressing negative on the first dialog means it is
                // never reached.
                DialogAction.POSITIVE -> chatAnnouncerCallback.chatAnnouncementAgreed()
                DialogAction.NEGATIVE -> dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun createMaterialDialog(context: Context, title: String, content: String, positiveText: String,
                                     negativeText: String, callback: (dialog: MaterialDialog, which: DialogAction) -> Unit)
            : MaterialDialog {

        return MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onAny { dialog, which ->
                    callback(dialog, which)
                }.build()
    }


}
