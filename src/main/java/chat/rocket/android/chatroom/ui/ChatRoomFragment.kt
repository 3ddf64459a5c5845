/*
 * Shows one chat room and implements ChatRoomView by forwarding list changes to ChatRoomAdapter
 * and composer changes to its EditText. Room data comes in the arguments set by newInstance.
 * onCreateView wires the buttons and starts loading, and onDestroyView unsubscribes. Editing is a
 * mode held in editingMessageId: showEditingAction sets it, the send button passes it to the
 * presenter, and clearMessageComposition resets it once the server accepts. A long press opens an
 * action dialog whose entries call the presenter.
 */
package chat.rocket.android.chatroom.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import chat.rocket.android.R
import chat.rocket.android.chatroom.adapter.ChatRoomAdapter
import chat.rocket.android.chatroom.adapter.MessageReactionsAdapter
import chat.rocket.android.chatroom.presentation.ChatRoomPresenter
import chat.rocket.android.chatroom.presentation.ChatRoomView
import chat.rocket.android.chatroom.viewmodel.MessageViewModel
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.helper.MessageParser
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Bundle(4) is sized for the four arguments that onCreate reads back.
 */
fun newInstance(chatRoomId: String, chatRoomName: String, chatRoomType: String, isChatRoomReadOnly: Boolean): Fragment =
        ChatRoomFragment().apply {
            arguments = Bundle(4).apply {
                putString(BUNDLE_CHAT_ROOM_ID, chatRoomId)
                putString(BUNDLE_CHAT_ROOM_NAME, chatRoomName)
                putString(BUNDLE_CHAT_ROOM_TYPE, chatRoomType)
                putBoolean(BUNDLE_IS_CHAT_ROOM_READ_ONLY, isChatRoomReadOnly)
            }
        }

private const val BUNDLE_CHAT_ROOM_ID = "chat_room_id"
private const val BUNDLE_CHAT_ROOM_NAME = "chat_room_name"
private const val BUNDLE_CHAT_ROOM_TYPE = "chat_room_type"
private const val BUNDLE_IS_CHAT_ROOM_READ_ONLY = "is_chat_room_read_only"
/**
 * Matches the file picker's result in onActivityResult.
 */
private const val REQUEST_CODE_FOR_PERFORM_SAF = 42

class ChatRoomFragment : CrashReporterFragment(), ChatRoomView {
    @Inject lateinit var presenter: ChatRoomPresenter
    @Inject lateinit var parser: MessageParser
    private lateinit var chatRoomId: String
    private lateinit var chatRoomType: String
    /**
     * Stays false until onCreate reads the argument. Read-only rooms hide the composer.
     */
    private var isChatRoomReadOnly = false
    /**
     * Non-null while an existing message is being edited; send passes it so the presenter updates
     * that message instead of posting a new one.
     */
    private var editingMessageId: String? = null
    private lateinit var textMessage: EditText
    private lateinit var loading: View
    /**
     * Built when the field is initialized, but the lambdas touch presenter only when the user
     * acts, after injection in onCreate.
     */
    private val adapter = ChatRoomAdapter({ id, emoji -> presenter.react(id, emoji) }, { showActions(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before onCreateView, which calls the presenter.
        AndroidSupportInjection.inject(this)
        // arguments come from newInstance; a fragment created any other way throws here.
        val bundle = arguments!!
        chatRoomId = bundle.getString(BUNDLE_CHAT_ROOM_ID)!!
        chatRoomType = bundle.getString(BUNDLE_CHAT_ROOM_TYPE)!!
        isChatRoomReadOnly = bundle.getBoolean(BUNDLE_IS_CHAT_ROOM_READ_ONLY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // container!! requires the fragment to be added into a container view, as ChatRoomActivity
        // does.
        val view = container!!.inflate(R.layout.fragment_chat_room)
        view.findViewById<RecyclerView>(R.id.recycler_view)!!.let {
            it.setLayoutManager(LinearLayoutManager(context))
            it.adapter = adapter
        }
        textMessage = view.findViewById(R.id.text_message)!!
        loading = view.findViewById(R.id.view_loading)!!
        // The whole composer is hidden in read-only rooms.
        view.findViewById<View>(R.id.layout_message_composer)!!.setVisible(!isChatRoomReadOnly)
        view.findViewById<View>(R.id.button_send)!!.setOnClickListener {
            val text = textMessage.text.toString()
            // Blank text is ignored. While editingMessageId is set, send edits that message
            // instead of posting.
            if (text.isNotBlank()) presenter.sendMessage(chatRoomId, text, editingMessageId)
        }
        view.findViewById<View>(R.id.button_attach)!!.setOnClickListener {
            // Opens the system picker for any openable file type; the chosen Uri comes back in
            // onActivityResult.
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, REQUEST_CODE_FOR_PERFORM_SAF)
        }
        view.findViewById<View>(R.id.button_members)!!.setOnClickListener { presenter.toMembersList(chatRoomId, chatRoomType) }
        view.findViewById<View>(R.id.button_pinned)!!.setOnClickListener { presenter.toPinnedMessageList(chatRoomId, chatRoomType) }
        // Loading starts each time the view is created and is paired with the unsubscribe in
        // onDestroyView.
        presenter.loadMessages(chatRoomId, chatRoomType)
        return view
    }

    override fun onDestroyView() {
        // Ends the room stream that loadMessages opened when this view was created.
        presenter.unsubscribeMessages(chatRoomId)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // Acts only for this request code, an OK result and a returned Uri. The composer text
        // becomes the upload's message.
        if (requestCode == REQUEST_CODE_FOR_PERFORM_SAF && resultCode == Activity.RESULT_OK && uri != null) {
            presenter.uploadFile(chatRoomId, uri, textMessage.text.toString())
        }
    }

    /**
     * Replaces the whole list with the loaded messages, oldest first.
     */
    override fun showMessages(dataSet: List<MessageViewModel>) = adapter.setData(dataSet)

    override fun showNewMessage(message: MessageViewModel) = adapter.appendData(message)

    /**
     * Replaces the row that has the same id; an unknown id changes nothing.
     */
    override fun dispatchUpdateMessage(message: MessageViewModel) = adapter.updateItem(message)

    /**
     * Removes every row with that id.
     */
    override fun dispatchDeleteMessage(msgId: String) = adapter.removeItem(msgId)

    override fun showEditingAction(roomId: String, messageId: String, text: String) {
        editingMessageId = messageId
        // Puts the old text in the composer. roomId is not stored; send uses the fragment's own
        // chatRoomId.
        textMessage.setText(text)
    }

    override fun clearMessageComposition() {
        // Leaves edit mode, so the next send posts a new message.
        editingMessageId = null
        textMessage.setText("")
    }

    override fun showInvalidFileMessage() = showMessage(R.string.msg_invalid_file)

    override fun showLoading() = loading.setVisible(true)

    override fun hideLoading() = loading.setVisible(false)

    /**
     * Resolves the string resource and shows it through the String overload.
     */
    override fun showMessage(resId: Int) = showMessage(getString(resId))

    // What can be done with a message; the presenter checks the server's permissions
    private fun showActions(message: MessageViewModel) {
        val id = message.messageId
        // Four entries: add reaction, edit, delete, and then either unpin or pin depending on the
        // message's current pinned flag.
        val actions = listOf<Pair<Int, () -> Unit>>(
                R.string.action_msg_add_reaction to { MessageReactionsAdapter.pickReaction(activity!!, id) { _, emoji -> presenter.react(id, emoji) } },
                R.string.action_msg_edit to { presenter.editMessage(chatRoomId, id, message.message.message) },
                R.string.action_msg_delete to { presenter.deleteMessage(chatRoomId, id) },
                if (message.message.pinned) R.string.action_msg_unpin to { presenter.unpinMessage(id) }
                else R.string.action_msg_pin to { presenter.pinMessage(id) })
        // Labels keep the order of actions, so which selects the matching lambda. For a pinned
        // message the dialog shows add reaction, edit, delete and unpin, and tapping index 3 runs
        // presenter.unpinMessage(id).
        AlertDialog.Builder(activity).setItems(actions.map { getString(it.first) }.toTypedArray()) { _, which -> actions[which].second() }.show()
    }
}
