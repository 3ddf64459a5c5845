package chat.rocket.android.authentication.presentation

import android.content.Context
import android.content.Intent
import chat.rocket.android.authentication.login.ui.LoginFragment
import chat.rocket.android.authentication.server.ui.ServerFragment
import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment
import chat.rocket.android.authentication.ui.AuthenticationActivity
import chat.rocket.android.chatroom.ui.chatRoomIntent
import chat.rocket.android.main.ui.ChatRoomsActivity
import chat.rocket.common.model.RoomType

class AuthenticationNavigator(internal val activity: AuthenticationActivity, internal val context: Context) {

    fun toServerScreen() = activity.showFragment(ServerFragment(), false)

    fun toLogin() = activity.showFragment(LoginFragment(), true)

    fun toTwoFA(username: String, password: String) = activity.showFragment(TwoFAFragment.newInstance(username, password), true)

    fun toChatRooms(toPopular: Boolean) {
        activity.startActivity(chatRoomsIntent().putExtra("toPopular", toPopular))
        activity.finish()
    }

    /** After a login the chat home starts anew, over the one that asked for the login. */
    fun afterOAuthToChatRooms() {
        activity.startActivity(chatRoomsIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }

    /** The room opens over the chat home. */
    fun toChatRoom(roomId: String, roomName: String) {
        activity.startActivities(arrayOf(chatRoomsIntent(),
                context.chatRoomIntent(roomId, roomName, RoomType.CHANNEL.toString(), false)))
        activity.finish()
    }

    // The chat home gets the host app's parameters this activity was started with
    private fun chatRoomsIntent() = Intent(activity, ChatRoomsActivity::class.java).putExtras(activity.intent)
}
