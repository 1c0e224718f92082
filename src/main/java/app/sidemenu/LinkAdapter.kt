/*
 * Lists side menu links: setItems swaps in a fresh copy and redraws all rows, and each row is
 * inflated and then bound to its link through LinkViewHolder.
 */
package app.sidemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.MenuLink

internal class LinkAdapter : RecyclerView.Adapter<LinkViewHolder>() {

    /**
     * The adapter holds its own list, so later changes to a list passed to setItems are not seen.
     */
    private val items: MutableList<MenuLink> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: List<MenuLink>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: LinkViewHolder, i: Int) {
        viewHolder.bind(items[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LinkViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sidemenu_link, parent, false)
        return LinkViewHolder(view)
    }
}
