/*
 * Keeps its own mutable list of selected Profile2 rows and reports each change to RecyclerView,
 * per item or, for setProfiles, for the whole set. Every holder gets the same listener and
 * showRemoveButton flag.
 */
package ui.groupacknowledgement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import app.zendalor.Profile2

class SelectedProfilesAdapter(private var listener: SelectionListener? = null, private val showRemoveButton: Boolean = true) : RecyclerView.Adapter<SelectedProfileViewHolder>() {

    private val profiles: MutableList<Profile2> = mutableListOf()

    fun addProfile(profile: Profile2) {
        // No duplicate check: adding a profile twice shows two rows.
        profiles.add(profile)
        notifyItemInserted(profiles.size - 1)
    }

    fun setProfiles(profiles: List<Profile2>?) {
        this.profiles.clear()
        // Items are copied in, so later changes to the caller's list are not seen; null leaves the
        // list empty.
        profiles?.let { this.profiles.addAll(it) }
        notifyDataSetChanged()
    }

    fun removeProfile(profile: Profile2) {
        // Matches by equals; the first equal entry is both the one removed and the one whose index
        // is reported.
        val index = profiles.indexOf(profile)
        profiles.remove(profile)
        notifyItemRemoved(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedProfileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_acknowledgement_selected, parent, false)
        return SelectedProfileViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: SelectedProfileViewHolder, position: Int) {
        holder.bind(profiles[position], showRemoveButton)
    }

    override fun getItemCount(): Int = profiles.size

    interface SelectionListener {
        fun onProfileRemoved(profile: Profile2)
    }

}
