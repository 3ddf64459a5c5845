/*
 * Shows the members of one room in a list. newInstance stores the room id and type as arguments.
 * Injection fills in the presenter in onCreate, and onCreateView builds the list and asks the
 * presenter to load. The presenter then calls back through MembersView to fill the adapter and
 * toggle the loading view.
 */
package chat.rocket.android.members.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.members.adapter.MembersAdapter
import chat.rocket.android.members.presentation.MembersPresenter
import chat.rocket.android.members.presentation.MembersView
import chat.rocket.android.members.viewmodel.MemberViewModel
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * The only shown way to create the fragment with arguments; onCreateView relies on both keys being
 * present.
 */
fun newInstance(chatRoomId: String, chatRoomType: String): Fragment = MembersFragment().apply {
    arguments = Bundle(2).apply {
        putString(BUNDLE_CHAT_ROOM_ID, chatRoomId)
        putString(BUNDLE_CHAT_ROOM_TYPE, chatRoomType)
    }
}

/**
 * Keys shared by newInstance and onCreateView; the two must match, or the !! reads in onCreateView
 * throw.
 */
private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"
private const val BUNDLE_CHAT_ROOM_TYPE = "chat_room_type"

class MembersFragment : CrashReporterFragment(), MembersView {
    @Inject lateinit var presenter: MembersPresenter
    /**
     * Created with the fragment, not the view, so it survives when the view is rebuilt.
     */
    private val adapter = MembersAdapter()
    /**
     * Set in onCreateView; the loading callbacks assume the view has been created first.
     */
    private lateinit var loading: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, which is what makes presenter available there.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws when there is no container.
        val view = container!!.inflate(R.layout.fragment_list)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.let {
            it.setLayoutManager(LinearLayoutManager(context))
            it.adapter = adapter
        }
        loading = view.findViewById(R.id.view_loading)!!
        // Each time the view is created, for example when returning from the back stack, the
        // members are fetched again.
        presenter.loadChatRoomsMembers(arguments!!.getString(BUNDLE_CHAT_ROOM_ID)!!, arguments!!.getString(BUNDLE_CHAT_ROOM_TYPE)!!)
        return view
    }

    /**
     * Swaps in the whole list for the adapter to redraw.
     */
    override fun showMembers(dataSet: List<MemberViewModel>) = adapter.setData(dataSet)

    override fun showLoading() = loading.setVisible(true)

    override fun hideLoading() = loading.setVisible(false)
}
