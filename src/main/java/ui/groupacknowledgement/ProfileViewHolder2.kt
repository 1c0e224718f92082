/*
 * Binds one profile row: the name and the avatar, plus a remove button that reports the bound
 * profile to the listener.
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

/**
 * A [RecyclerView.ViewHolder] for use in [GroupProfileAdapter].
 */
class ProfileViewHolder2(
    itemView: View,
    private val listener: GroupProfileAdapter.ProfileClickListener?
) : RecyclerView.ViewHolder(itemView) {

    fun bind(profile: Profile2) {
        val name = profile.name
        // When the name is null, the text and the avatar are left as they were.
        if (name != null) {
            itemView.findViewById<TextView>(ResourceIds.userName).text = name
            itemView.findViewById<AvatarView>(ResourceIds.userAvatar).item = AvatarItem(name, profile.image)
        }
        // The handler is set again on each bind, so a click always reports the profile that was
        // bound last; it does nothing when the listener is null.
        itemView.findViewById<AppCompatImageButton>(ResourceIds.acknowledgeRemoveButton).setOnClickListener {
            listener?.onProfileClick(profile)
        }
    }
}
