package ui.groupacknowledgement

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.Profile
import app.resources2.ResourceIds
import avatar.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView

class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A missing user or name is shown as empty. The company and job are written only when their
     * whole chain is non-null; a missing company or job leaves that view as it was.
     */
    fun bind(profile: Profile) {
        profile.user?.fullName.orEmpty().let { name ->
            itemView.findViewById<TextView>(ResourceIds.profileName).text = name
            // The avatar uses the user's medium-sized picture URL.
            itemView.findViewById<AvatarView>(ResourceIds.profileAvatar).item = AvatarItem(name, profile.user?.mediumPictureUrl)
        }

        profile.company?.name?.let {
            itemView.findViewById<TextView>(ResourceIds.profileCompanyName).text = it
        }

        profile.job?.name?.let {
            itemView.findViewById<TextView>(ResourceIds.profileJobName).text = it
        }

    }

}
