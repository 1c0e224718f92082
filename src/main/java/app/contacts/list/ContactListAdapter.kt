/*
 * Shows a replaceable list of contact items in a RecyclerView. Holders are created by a factory
 * keyed by each item's view type, and every new holder gets the same click listener.
 */
package app.contacts.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.timeline2.RankingClickListener

class ContactListAdapter(
    private val listener: RankingClickListener
) : RecyclerView.Adapter<ContactViewHolder>() {

    private val items = mutableListOf<ContactListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder = ContactViewHolderFactory.create(parent, viewType).apply {
        setListener(listener)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row, so callers pass the complete set each time.
     */
    fun setItems(newItems: List<ContactListItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
