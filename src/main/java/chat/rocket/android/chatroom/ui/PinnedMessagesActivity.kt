/*
 * Opens the pinned messages of one chat room. The intent built by pinnedMessagesIntent carries the
 * room's id and type as extras, and onCreate reads them back to create the fragment that loads and
 * lists the messages. The activity also hands Dagger's fragment injector to its fragments, so the
 * fragment can only be injected after the activity has been injected.
 */
package chat.rocket.android.chatroom.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

fun Context.pinnedMessagesIntent(chatRoomId: String, chatRoomType: String): Intent =
        Intent(this, PinnedMessagesActivity::class.java).apply {
            putExtra(INTENT_CHAT_ROOM_ID, chatRoomId)
            putExtra(INTENT_CHAT_ROOM_TYPE, chatRoomType)
        }

private const val INTENT_CHAT_ROOM_ID = "chat_room_id"
private const val INTENT_CHAT_ROOM_TYPE = "chat_room_type"

class PinnedMessagesActivity : CrashReporterActivity(), HasSupportFragmentInjector {
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Both extras must be present; an intent missing either one throws a NullPointerException
        // here.
        val fragment = PinnedMessagesFragment.newInstance(intent.getStringExtra(INTENT_CHAT_ROOM_ID)!!, intent.getStringExtra(INTENT_CHAT_ROOM_TYPE)!!)
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, "PinnedMessagesFragment").commit()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
