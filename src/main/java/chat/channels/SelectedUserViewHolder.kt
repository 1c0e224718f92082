/*
 * Shows one selected user's name and avatar and always shows the remove button, whose click
 * reports that user to the listener passed in by SelectedUsersAdapter. With a null listener the
 * click does nothing.
 */
package chat.channels

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import com.welmelio.guudjob.userinterface.views.AvatarView
import io.getstream.chat.android.client.models.User
import app.resources2.ResourceIds

class SelectedUserViewHolder(
    itemView: View,
    private val listener: SelectedUsersAdapter.SelectedUserRemovedListener?,
) : RecyclerView.ViewHolder(itemView) {

    fun bind(user: User) {
        itemView.findViewById<TextView>(ResourceIds.userName).text = user.name
        itemView.findViewById<AvatarView>(ResourceIds.userAvatar).item = AvatarItem(user.name, user.image)

        val removeButton = itemView.findViewById<AppCompatImageButton>(ResourceIds.removeButton)
        removeButton.visibility = View.VISIBLE
        // Each bind replaces the click handler, so a recycled holder reports the user it was most
        // recently bound to.
        removeButton.setOnClickListener {
            listener?.onUserRemoved(user)
        }
    }
}
