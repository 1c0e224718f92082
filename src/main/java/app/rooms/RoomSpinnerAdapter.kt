/*
 * Shows rooms in a spinner and uses one layout for both the closed view and the drop-down rows.
 * Each row gets the room's name and an icon chosen from its room type.
 */
package app.rooms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Room

class RoomSpinnerAdapter(
        context: Context,
        rooms: List<Room>
) : ArrayAdapter<Room>(
        context, R.layout.item_spinner_room, R.id.txtRoomName, rooms
) {

    override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        return bindItemView(position, convertView, parent)
    }

    override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        return bindItemView(position, convertView, parent)
    }

    private fun bindItemView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {
        // Reuses the recycled row when one is given and inflates a new one only otherwise.
        val rootView = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_spinner_room, parent, false)
        // The position comes from the adapter's own list, so the item should be present; the !!
        // throws if getItem returns null.
        val room = getItem(position)!!
        rootView.findViewById<TextView>(R.id.txtRoomName).text = room.name
        rootView.findViewById<ImageView>(R.id.imgRoom).setImageResource(
            roomTypeIcon(room)
        )
        return rootView
    }

    @DrawableRes
    private fun roomTypeIcon(room: Room?): Int {
        // Only the three listed room type strings map to a drawable. Any other type, or a null
        // room, throws a RuntimeException while the row is bound.
        return when (room?.roomType) {
            "feed_room" -> 2131231122
            "official_room" -> 2131231123
            "public_room" -> 2131231124
            else -> throw RuntimeException("unknown room type")
        }
    }
}
