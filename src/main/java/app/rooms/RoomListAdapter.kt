/*
 * Feeds a RecyclerView from a mutable list of rooms and tracks one highlighted row. Each bind
 * passes the room, the shared selection listener and whether the row's position matches the stored
 * selection to the view holder.
 */
package app.rooms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Room

class RoomListAdapter(
        private val rooms: MutableList<Room> = mutableListOf(),
        private val listener: RoomSelectionListener
) : RecyclerView.Adapter<RoomViewHolder>() {

    /**
     * -1 means no row is selected, so no bound position matches it.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return rooms.size
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        bindRoomViewHolder(holder, position)
    }

    fun bindRoomViewHolder(viewHolder: RoomViewHolder, position: Int) {
        val room = rooms[position]
        val selected = selectedPosition == position
        viewHolder.bind(room, listener, selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_room, parent, false)
        return RoomViewHolder(view)
    }

    fun addRooms(newRooms: List<Room>) {
        rooms.addAll(newRooms)
        // Redraws every row so that the appended rooms appear.
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        val previouslySelectedPosition = selectedPosition
        selectedPosition = position
        // Both the old and the new row are refreshed so the highlight moves; e.g. going from 2 to
        // 5 rebinds rows 2 and 5.
        notifyItemChanged(previouslySelectedPosition)
        notifyItemChanged(position)
    }

    interface RoomSelectionListener {
        fun onRoomSelected(room: Room)
    }
}
