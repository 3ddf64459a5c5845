/*
 * Switches the chat home between its screens. The chat list, popular channels, profile and
 * settings are each swapped into the hosting activity's one fragment container, while a chat room,
 * the login screen and the host app's main screen open as new activities. Each show call replaces
 * whatever fragment sits in that container, and isChatListShown reads the same container to tell
 * which screen is current.
 */
package chat.rocket.android.main.presentation

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import chat.rocket.android.R
import chat.rocket.android.authentication.ui.AuthenticationActivity
import chat.rocket.android.chatroom.ui.chatRoomIntent
import chat.rocket.android.chatrooms.ui.ChatRoomsFragment
import chat.rocket.android.helper.ChatAppWrapper
import chat.rocket.android.main.ui.ChatRoomsActivity
import chat.rocket.android.popular.ui.PopularFragment
import chat.rocket.android.profile.ui.ProfileFragment
import chat.rocket.android.settings.ui.SettingsFragment

class MainNavigator(internal val activity: ChatRoomsActivity, internal val context: Context) {

    fun toChatList() = show(ChatRoomsFragment())

    fun toPopular() = show(PopularFragment())

    fun toUserProfile() = show(ProfileFragment())

    fun toSettings() = show(SettingsFragment())

    /**
     * True only while the container holds a ChatRoomsFragment; an empty container or any other
     * screen gives false.
     */
    fun isChatListShown() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ChatRoomsFragment

    fun toChatRoom(chatRoomId: String, chatRoomName: String, chatRoomType: String, isChatRoomReadOnly: Boolean) =
            activity.startActivity(context.chatRoomIntent(chatRoomId, chatRoomName, chatRoomType, isChatRoomReadOnly))

    fun toLogin() = activity.startActivity(Intent(activity, AuthenticationActivity::class.java)
            .putExtra(AuthenticationActivity.EXTRA_LOGIN, true))

    /** Back to the host app's main screen, the one the chat was opened from. */
    fun toRemoteControl() {
        // The cast throws ClassCastException unless the application is a ChatAppWrapper. CLEAR_TOP
        // with SINGLE_TOP brings back a running instance of that activity and drops the activities
        // above it, rather than stacking a new copy; finish then closes this screen as well.
        activity.startActivity(Intent(activity, (activity.application as ChatAppWrapper).getMainActivity())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        activity.finish()
    }

    /**
     * The transaction is not added to the back stack, so Back cannot undo a switch;
     * MainPresenter.handleBackPressed handles that. The tag is the class's simple name, such as
     * "PopularFragment", and commit only schedules the swap.
     */
    private fun show(fragment: Fragment) = activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName).commit()
}
