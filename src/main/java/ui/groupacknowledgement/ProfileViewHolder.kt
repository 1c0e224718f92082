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
     * Each field is written only when its whole chain is non-null. A missing user, company or job
     * leaves that view as it was.
     */
    fun bind(profile: Profile) {
        profile.user?.let { user ->
            user.fullName?.let { name ->
                itemView.findViewById<TextView>(ResourceIds.profileName).text = name
                // The avatar uses the user's medium-sized picture URL.
                itemView.findViewById<AvatarView>(ResourceIds.profileAvatar).item = AvatarItem(name, user.mediumPictureUrl)
            }
        }

        profile.company?.name?.let {
            itemView.findViewById<TextView>(ResourceIds.profileCompanyName).text = it
        }

        profile.job?.name?.let {
            itemView.findViewById<TextView>(ResourceIds.profileJobName).text = it
        }

    }

}
