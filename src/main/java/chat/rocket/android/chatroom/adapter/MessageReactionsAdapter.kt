/*
 * Shows one message's reactions followed by a single add-reaction cell, and offers a fixed list of
 * emojis in a dialog. The add cell sits at position reactions.size. With no reactions the adapter
 * has no items at all, so the add cell appears only after at least one reaction exists. Both kinds
 * of holder report a (message id, emoji) pair to the same listener.
 */
package chat.rocket.android.chatroom.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chat.rocket.android.R
import chat.rocket.android.chatroom.viewmodel.ReactionViewModel
import chat.rocket.android.dagger.DaggerLocalComponent
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.util.extensions.inflate
import javax.inject.Inject

/** A message's reactions, then a button to add one; [listener] gets (message id, emoji) of a touched reaction. */
class MessageReactionsAdapter(private val listener: ((String, String) -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * addReactions appends to this list and nothing clears it, so each message needs its own
     * adapter.
     */
    private val reactions = ArrayList<ReactionViewModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // Both holders get the same listener; the add cell passes it on to the emoji dialog.
        ADD_REACTION_VIEW_TYPE -> AddReactionViewHolder(parent.inflate(R.layout.item_add_reaction), listener)
        else -> SingleReactionViewHolder(parent.inflate(R.layout.item_reaction), listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add cell takes its message id from the first reaction. That position exists only
        // when the list is non-empty, so first() never runs on an empty list.
        if (holder is SingleReactionViewHolder) holder.bind(reactions[position])
        else (holder as AddReactionViewHolder).bind(reactions.first().messageId)
    }

    /**
     * For example, 3 reactions give 4 items: positions 0 to 2 are reactions and position 3 is the
     * add button. 0 reactions give 0 items.
     */
    override fun getItemCount() = if (reactions.isEmpty()) 0 else reactions.size + 1

    /**
     * The position one past the last reaction is the add cell.
     */
    override fun getItemViewType(position: Int) = if (position == reactions.size) ADD_REACTION_VIEW_TYPE else REACTION_VIEW_TYPE

    fun addReactions(reactions: List<ReactionViewModel>) {
        this.reactions.addAll(reactions)
        notifyDataSetChanged()
    }

    class SingleReactionViewHolder(view: View, private val listener: ((String, String) -> Unit)?) : RecyclerView.ViewHolder(view) {
        @Inject lateinit var localRepository: LocalRepository

        init {
            // The adapter creates this holder itself, not through Dagger, so it builds a local
            // component to get the LocalRepository.
            DaggerLocalComponent.builder().context(itemView.context).build().inject(this)
        }

        fun bind(reaction: ReactionViewModel) {
            // True when the stored username is among the users who reacted.
            val mine = reaction.usernames.contains(localRepository.get(LocalRepository.USERNAME_KEY))
            itemView.findViewById<TextView>(R.id.text_emoji)!!.text = reaction.shortname
            itemView.findViewById<TextView>(R.id.text_count)!!.apply {
                // The count is the number of users who reacted; bold marks the current user's own
                // reaction.
                text = reaction.usernames.size.toString()
                setTypeface(null, if (mine) Typeface.BOLD else Typeface.NORMAL)
            }
            // ChatRoomFragment passes presenter.react here, which toggles the reaction on the
            // server.
            itemView.setOnClickListener { listener?.invoke(reaction.messageId, reaction.shortname) }
        }
    }

    class AddReactionViewHolder(view: View, private val listener: ((String, String) -> Unit)?) : RecyclerView.ViewHolder(view) {

        fun bind(messageId: String) {
            itemView.setOnClickListener { pickReaction(itemView.context, messageId, listener) }
        }
    }

    companion object {
        private const val REACTION_VIEW_TYPE = 0
        private const val ADD_REACTION_VIEW_TYPE = 1
        /**
         * Shortnames in dialog order; the picker's index selects from this array.
         */
        private val EMOJIS = arrayOf(":+1:", ":smile:", ":heart:", ":tada:", ":thinking:")

        /** A list of emojis to react with. */
        fun pickReaction(context: Context, messageId: String, listener: ((String, String) -> Unit)?) {
            // which is the index of the tapped row, so 2 sends :heart:. With a null listener the
            // choice is ignored.
            AlertDialog.Builder(context).setItems(EMOJIS) { _, which -> listener?.invoke(messageId, EMOJIS[which]) }.show()
        }
    }
}
