/*
 * Binds one selected Profile2 row, showing name, avatar and an optional remove button whose clicks
 * are passed to the adapter's SelectionListener.
 */
package ui.groupacknowledgement

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import app.resources2.ResourceIds
import avatar.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView

class SelectedProfileViewHolder(itemView: View, private val listener: SelectedProfilesAdapter.SelectionListener?):
    RecyclerView.ViewHolder(itemView) {

    fun bind(profile: Profile2, showRemoveButton: Boolean) {
        // A null fullName is shown as empty, so these views never keep whatever they showed for
        // the last profile bound to this holder.
        profile.fullName.orEmpty().let { name ->
            itemView.findViewById<TextView>(ResourceIds.selectedProfileName).text = name
            itemView.findViewById<AvatarView>(ResourceIds.selectedProfileAvatar).item = AvatarItem(name, profile.pictureUrl)
        }

        // Each bind with the button shown replaces its click listener, so a recycled holder
        // removes the profile bound now, not an earlier one.
        if (showRemoveButton) {
            itemView.findViewById<AppCompatImageButton>(ResourceIds.removeProfileButton).visibility = View.VISIBLE
            itemView.findViewById<AppCompatImageButton>(ResourceIds.removeProfileButton).setOnClickListener { onRemoveClick(profile) }
        } else {
            itemView.findViewById<AppCompatImageButton>(ResourceIds.removeProfileButton).visibility = View.GONE
        }

    }
    private fun onRemoveClick(profile: Profile2) {
        // With no listener, as when the adapter was built without one, the click does nothing.
        listener?.onProfileRemoved(profile)
    }

}
