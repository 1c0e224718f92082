/*
 * Shows a list of profiles for the selector. The adapter keeps its own list, which setItems
 * replaces completely before redrawing every row. Each row holder gets the listener passed to the
 * constructor.
 */
package ui.groupacknowledgement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import com.welmelio.guudjob.R

/**
 * A [RecyclerView] adapter for the group acknowledgement profile selector.
 */
class GroupProfileAdapter(
    private var listener: ProfileClickListener?
) : RecyclerView.Adapter<ProfileViewHolder2>() {

    interface ProfileClickListener {
        fun onProfileClick(profile: Profile2)
    }

    /**
     * Filled only through setItems, so changes to the caller's list do not show up until the next
     * call.
     */
    private val items = ArrayList<Profile2>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder2 {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_group_acknowledgement_selector, parent, false)
        return ProfileViewHolder2(v, listener)
    }

    override fun onBindViewHolder(viewHolder: ProfileViewHolder2, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Passing null clears the list.
     */
    fun setItems(items: List<Profile2>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }
}
