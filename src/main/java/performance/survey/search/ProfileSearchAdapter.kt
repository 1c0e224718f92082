/*
 * Shows a list of profiles in rows built from the item_profile_search layout, with each row bound
 * by ProfileViewHolder to one profile and the shared selection listener. The adapter keeps its own
 * copy of the profiles, so changes to a list passed in only appear after updateItems replaces the
 * whole contents and redraws every row.
 */
package performance.survey.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import com.welmelio.guudjob.R

class ProfileSearchAdapter(items: ArrayList<Profile2>, private val listener: ProfileSelectListener) :
    RecyclerView.Adapter<ProfileViewHolder>() {

    /**
     * Copied so that later changes to the caller's list do not reach the adapter.
     */
    private val items: MutableList<Profile2> = ArrayList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_profile_search, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    fun updateItems(newItems: ArrayList<Profile2>) {
        items.clear()
        items.addAll(newItems)
        // A full redraw because the old and new contents are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface ProfileSelectListener {
        fun onProfileSelected(profile: Profile2)
    }
}
