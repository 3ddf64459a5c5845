/*
 * Lists the server's popular channels. It injects itself in onCreate, asks the presenter to load
 * each time it resumes, and draws the rooms through the shared showRooms helper. A tap on a row
 * goes back to the presenter to join and open that room.
 */
package chat.rocket.android.popular.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import chat.rocket.android.R
import chat.rocket.android.chatrooms.ui.showRooms
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.popular.presentation.PopularPresenter
import chat.rocket.android.popular.presentation.PopularView
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.android.util.extensions.inflate
import chat.rocket.core.model.Room
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The server's popular channels; a tap joins and opens one. */
class PopularFragment : CrashReporterFragment(), PopularView {
    @Inject lateinit var presenter: PopularPresenter
    @Inject lateinit var serverInteractor: GetCurrentServerInteractor
    @Inject lateinit var settingsRepository: SettingsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view is made, so presenter is ready by onResume.
        AndroidSupportInjection.inject(this)
    }

    /**
     * With no container, no view is created, and updateChatRooms would then fail on view!!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_chat_rooms)

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again whenever the screen comes back to
        // the front.
        presenter.loadChatRooms()
    }

    /**
     * view!! throws if the result arrives after the view is gone. The lambda hands the tapped room
     * to loadChatRoom.
     */
    override fun updateChatRooms(rooms: List<Room>) = showRooms(view!!.findViewById<ListView>(R.id.list_rooms)!!, rooms) { presenter.loadChatRoom(it) }
}
