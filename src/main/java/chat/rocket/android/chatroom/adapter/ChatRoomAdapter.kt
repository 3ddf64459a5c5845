/*
 * Keeps the room's messages in one ArrayList and binds each to an item_message row. Every change
 * redraws the whole list with notifyDataSetChanged, so no item animations or partial updates are
 * used. Each bind builds the row's own nested reactions list and attaches the long-press callback
 * to both the row and its content text.
 */
package chat.rocket.android.chatroom.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chat.rocket.android.R
import chat.rocket.android.chatroom.viewmodel.MessageViewModel
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible

/** Messages with their reactions; [onReaction] gets a touched reaction, [onLongClick] a long-pressed message. */
class ChatRoomAdapter(private val onReaction: ((String, String) -> Unit)?,
                      private val onLongClick: ((MessageViewModel) -> Unit)?) : RecyclerView.Adapter<ChatRoomAdapter.ViewHolder>() {
    /**
     * Display order: setData replaces the list, appendData adds at the bottom, and updateItem and
     * removeItem match items by messageId.
     */
    private val dataSet = ArrayList<MessageViewModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.item_message))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(dataSet[position])

    override fun getItemCount() = dataSet.size

    fun setData(messages: List<MessageViewModel>) {
        dataSet.clear()
        dataSet.addAll(messages)
        notifyDataSetChanged()
    }

    fun appendData(message: MessageViewModel) {
        dataSet.add(message)
        notifyDataSetChanged()
    }

    fun updateItem(message: MessageViewModel) {
        // The result is -1 when the message is not shown. In that case nothing is replaced, but
        // the list still redraws.
        val index = dataSet.indexOfFirst { it.messageId == message.messageId }
        if (index >= 0) dataSet[index] = message
        notifyDataSetChanged()
    }

    fun removeItem(messageId: String) {
        // Removes every item with that id. An unknown id removes nothing.
        dataSet.removeAll { it.messageId == messageId }
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(message: MessageViewModel) {
            itemView.findViewById<TextView>(R.id.text_sender)!!.text = "${message.sender}  ${message.time}"
            val content = itemView.findViewById<TextView>(R.id.text_content)!!
            content.text = message.content
            // Makes link spans in the content text respond to touches.
            content.movementMethod = LinkMovementMethod.getInstance()
            itemView.findViewById<TextView>(R.id.text_preview)!!.apply {
                text = message.preview
                // The preview row is shown only when the message has a preview.
                setVisible(message.preview != null)
            }
            itemView.findViewById<RecyclerView>(R.id.recycler_view_reactions)!!.apply {
                // A new layout manager and reactions adapter are made on each bind. Rows are
                // recycled across messages, and addReactions only appends, so reusing the old
                // adapter would carry the previous message's reactions over.
                setLayoutManager(LinearLayoutManager(context))
                adapter = MessageReactionsAdapter(onReaction).apply { addReactions(message.reactions) }
            }
            // Nothing is attached when onLongClick is null. Both the row and the content view get
            // the listener because the content is its own touch target; returning true marks the
            // long press as handled.
            onLongClick?.let { action ->
                listOf(itemView, content).forEach { it.setOnLongClickListener { action(message); true } }
            }
        }
    }
}
