/*
 * Shows room members as one line of text each, using their display names, and holds its own copy
 * of the list it was last given.
 */
package chat.rocket.android.members.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import chat.rocket.android.members.viewmodel.MemberViewModel
import chat.rocket.android.util.extensions.inflate

class MembersAdapter : RecyclerView.Adapter<MembersAdapter.ViewHolder>() {
    private val dataSet = ArrayList<MemberViewModel>()

    /**
     * The root of simple_list_item_1 is a TextView, which is what makes the cast in
     * onBindViewHolder hold.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(android.R.layout.simple_list_item_1))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as TextView).text = dataSet[position].displayName
    }

    override fun getItemCount() = dataSet.size

    /**
     * Replaces the whole list rather than merging, then redraws every row; an empty list leaves no
     * rows.
     */
    fun setData(members: List<MemberViewModel>) {
        dataSet.clear()
        dataSet.addAll(members)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
