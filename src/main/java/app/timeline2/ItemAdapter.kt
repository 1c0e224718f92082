/*
 * Base adapter for a list of mixed item types; subclasses supply only the view holders. Assigning
 * items redraws the whole list. Each holder receives the adapter's listener once, when it is
 * created, so a listener set later reaches only holders created afterwards. Binding casts every
 * holder to ItemViewHolder.
 */
package app.timeline2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: RankingClickListener? = null

    var items: List<Any> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(parent, viewType).apply {
        listener = this@ItemAdapter.listener
    }

    override fun getItemCount() = items.size

    fun bindItem(viewHolder: ItemViewHolder, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }
}
