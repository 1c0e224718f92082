/*
 * Binds one room row: the avatar and name come from the room, the selection state from the caller,
 * and a click reports the room to the selection listener. The holder keeps no state of its own.
 */
package app.rooms

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.userinterface.views.AvatarView

class RoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val avatar: AvatarView = itemView.findViewById(R.id.imgRoom)
    private val nameText: TextView = itemView.findViewById(R.id.txtRoom)

    fun bind(
            room: Room,
            onItemSelectedListener: RoomListAdapter.RoomSelectionListener,
            selected: Boolean
    ) {
        avatar.item = AvatarItem(room.name, room.icon)
        nameText.text = room.name

        itemView.isSelected = selected
        itemView.setOnClickListener { onItemSelectedListener.onRoomSelected(room) }
    }
}
