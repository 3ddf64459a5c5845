/*
 * Opens one chat room. Callers build the intent with chatRoomIntent. The activity starts the
 * current server's realtime connection and then adds a ChatRoomFragment carrying the same room
 * data as arguments. Without a current server it finishes before any fragment exists, which
 * matters because the fragment's presenter dereferences the server with !!. The activity also
 * serves the fragment injector to its fragments.
 */
package chat.rocket.android.chatroom.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterActivity
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * An extension function, so any Context can build the intent. onCreate reads the id, name and type
 * with !!, so each of them must be set.
 */
fun Context.chatRoomIntent(chatRoomId: String, chatRoomName: String, chatRoomType: String, isChatRoomReadOnly: Boolean): Intent =
        Intent(this, ChatRoomActivity::class.java).apply {
            putExtra(INTENT_CHAT_ROOM_ID, chatRoomId)
            putExtra(INTENT_CHAT_ROOM_NAME, chatRoomName)
            putExtra(INTENT_CHAT_ROOM_TYPE, chatRoomType)
            putExtra(INTENT_IS_CHAT_ROOM_READ_ONLY, isChatRoomReadOnly)
        }

/**
 * Used only by chatRoomIntent and onCreate; the values are the same strings as the fragment's
 * bundle keys, but the two sets are declared separately.
 */
private const val INTENT_CHAT_ROOM_ID = "chat_room_id"
private const val INTENT_CHAT_ROOM_NAME = "chat_room_name"
private const val INTENT_CHAT_ROOM_TYPE = "chat_room_type"
private const val INTENT_IS_CHAT_ROOM_READ_ONLY = "is_chat_room_read_only"

class ChatRoomActivity : CrashReporterActivity(), HasSupportFragmentInjector {
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    // The current server's realtime connection, which brings the room's new messages
    @Inject lateinit var serverInteractor: GetCurrentServerInteractor
    @Inject lateinit var managerFactory: ConnectionManagerFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        // finish() returns Unit, so this one expression both closes the activity and ends
        // onCreate.
        val serverUrl = serverInteractor.get() ?: return finish()
        // The connection starts before the fragment is added, and the fragment's presenter then
        // subscribes through the factory for the same URL.
        managerFactory.create(serverUrl).connect()

        // The room name is also the toolbar title.
        title = intent.getStringExtra(INTENT_CHAT_ROOM_NAME)!!
        setSupportActionBar(findViewById(R.id.toolbar))
        val fragment = newInstance(intent.getStringExtra(INTENT_CHAT_ROOM_ID)!!, intent.getStringExtra(INTENT_CHAT_ROOM_NAME)!!,
                intent.getStringExtra(INTENT_CHAT_ROOM_TYPE)!!, intent.getBooleanExtra(INTENT_IS_CHAT_ROOM_READ_ONLY, false))
        // Added without a back-stack entry, so Back leaves the activity. The members screen later
        // replaces it in the same container.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment, "ChatRoomFragment").commit()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
