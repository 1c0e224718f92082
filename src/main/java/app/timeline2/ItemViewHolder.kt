package app.timeline2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R

/**
 * Responsible for showing items on the timeline's recycler view. It can hold different types of items that have
 * similar look.
 */
abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The item layout must contain a view with id root, or construction fails.
     */
    private val root: View = itemView.findViewById(R.id.root)
    var item: Any? = null
        private set
    var listener: RankingClickListener? = null

    init {
        // Set once per holder. The item is read at click time, so a recycled holder reports the
        // item it is bound to now.
        root.setOnClickListener { handleClick(this, it) }
    }

    fun bind(item: Any?) {
        this.item = item

        // A null item keeps the old views but clears item, so clicks on that row are ignored.
        if (item != null)
            bindData(item)
    }

    abstract fun bindData(item: Any)

    private companion object {
        fun handleClick(viewHolder: ItemViewHolder, @Suppress("UNUSED_PARAMETER") view: View) {
            val item = viewHolder.item
            if (item != null)
                viewHolder.listener?.onItemClick(item)
        }
    }
}
