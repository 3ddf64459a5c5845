/*
 * Lists the rooms the user joined and opens one on tap. Each time the fragment resumes, it asks
 * the presenter to load the rooms. The presenter answers through updateChatRooms, which fills the
 * list view through showRooms and routes taps back to the presenter.
 */
package chat.rocket.android.chatrooms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import chat.rocket.android.R
import chat.rocket.android.chatrooms.presentation.ChatRoomsPresenter
import chat.rocket.android.chatrooms.presentation.ChatRoomsView
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.android.util.extensions.inflate
import chat.rocket.core.model.Room
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The rooms the user joined; a tap opens one. */
class ChatRoomsFragment : CrashReporterFragment(), ChatRoomsView {
    @Inject lateinit var presenter: ChatRoomsPresenter
    @Inject lateinit var serverInteractor: GetCurrentServerInteractor
    @Inject lateinit var settingsRepository: SettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_chat_rooms)

    override fun onResume() {
        super.onResume()
        // Loads on every resume, so coming back to this screen fetches the rooms again.
        presenter.loadChatRooms()
    }

    /**
     * Needs the created view holding the list; each call builds a new adapter rather than updating
     * the old one.
     */
    override fun updateChatRooms(rooms: List<Room>) = showRooms(view!!.findViewById<ListView>(R.id.list_rooms)!!, rooms) { presenter.loadChatRoom(it) }
}

/** The rooms' names in the list; a tap gives the room. */
fun showRooms(list: ListView, rooms: List<Room>, onTap: (Room) -> Unit) {
    // Shows a room's full name when it has one, and its name otherwise.
    list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, rooms.map { it.fullName ?: it.name })
    // Positions match the rooms list because the adapter was built from that list in the same
    // order.
    list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> onTap(rooms[position]) }
}
