package chat.channels

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView
import io.getstream.chat.android.client.models.User
import app.resources2.ResourceIds

/**
 * Holds UI elements for a [User].
 */
class AcknowledgementUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binds data to UI elements and sets a click listener if needed.
     *
     * @param user The user to bind.
     * @param clickListener The listener to set if the component should handle click events.
     */
    fun bind(user: User, clickListener: AcknowledgementSelectorAdapter.UserClickListener?) {
        itemView.findViewById<TextView>(ResourceIds.userName).text = user.name
        itemView.findViewById<AvatarView>(ResourceIds.userAvatar).item = AvatarItem(user.name, user.image)

        // Holders are recycled, so each branch sets the button's visibility explicitly. Otherwise
        // a reused row would keep the previous row's state.
        if (clickListener != null) {
            val removeButton = itemView.findViewById<AppCompatImageButton>(ResourceIds.acknowledgeRemoveButton)
            removeButton.visibility = View.VISIBLE
            removeButton.setOnClickListener {
                clickListener.onUserClick(user)
            }
        } else {
            itemView.findViewById<AppCompatImageButton>(ResourceIds.acknowledgeRemoveButton).visibility = View.GONE
        }
    }
}
