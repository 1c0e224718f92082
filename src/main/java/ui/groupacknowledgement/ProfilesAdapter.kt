/*
 * Shows a fixed list of Profile rows with ProfileViewHolder in the
 * item_group_acknowledgement_profile layout. The list is taken at construction and the adapter
 * sends no change notifications, so it suits data that does not change while shown.
 */
package ui.groupacknowledgement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Profile

class ProfilesAdapter(private val profiles: List<Profile>) : RecyclerView.Adapter<ProfileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group_acknowledgement_profile, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profiles[position])
    }

    override fun getItemCount(): Int = profiles.size

}
