/*
 * Shows the pinned messages of one room in a list, with a loading indicator while they arrive. The
 * room's id and type come in through the arguments that newInstance sets. onCreateView builds the
 * list and asks the presenter to load, and the presenter answers through the view methods, which
 * fill the adapter or toggle the indicator. Those view methods touch loading, so they work only
 * after onCreateView has set it.
 */
package chat.rocket.android.chatroom.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.rocket.android.R
import chat.rocket.android.chatroom.adapter.ChatRoomAdapter
import chat.rocket.android.chatroom.presentation.PinnedMessagesPresenter
import chat.rocket.android.chatroom.presentation.PinnedMessagesView
import chat.rocket.android.chatroom.viewmodel.MessageViewModel
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PinnedMessagesFragment : CrashReporterFragment(), PinnedMessagesView {
    @Inject lateinit var presenter: PinnedMessagesPresenter
    private val adapter = ChatRoomAdapter(null, null)
    private lateinit var loading: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate; the lateinit presenter must be set before
        // onCreateView uses it.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A parent container is required; a null container throws.
        val view = container!!.inflate(R.layout.fragment_list)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.let {
            it.setLayoutManager(LinearLayoutManager(context))
            it.adapter = adapter
        }
        loading = view.findViewById(R.id.view_loading)!!
        // Loading starts each time the view is created, so a recreated view loads the messages
        // again.
        presenter.loadPinnedMessages(arguments!!.getString(BUNDLE_CHAT_ROOM_ID)!!, arguments!!.getString(BUNDLE_CHAT_ROOM_TYPE)!!)
        return view
    }

    override fun showPinnedMessages(pinnedMessages: List<MessageViewModel>) = adapter.setData(pinnedMessages)

    override fun showLoading() = loading.setVisible(true)

    override fun hideLoading() = loading.setVisible(false)

    companion object {
        private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"
        private const val BUNDLE_CHAT_ROOM_TYPE = "chat_room_type"

        fun newInstance(chatRoomId: String, chatRoomType: String) = PinnedMessagesFragment().apply {
            arguments = Bundle(2).apply {
                putString(BUNDLE_CHAT_ROOM_ID, chatRoomId)
                putString(BUNDLE_CHAT_ROOM_TYPE, chatRoomType)
            }
        }
    }
}
