/*
 * Converts room network data into Room models and throws as soon as a required field is absent.
 * toRoomList sends the optional feed room and then each available room through toRoom. Because of
 * that, one room missing its id, name or roomType aborts the whole list with a RuntimeException.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.android.restV1.entity.RoomEntity
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse

abstract class RoomMapper2 {

    companion object {

        fun toRoom(room: RoomEntity): Room {
            val id = room.id ?: throw RuntimeException("missing id")
            val name = room.name ?: throw RuntimeException("missing name")
            val roomType = room.roomType ?: throw RuntimeException("missing roomType")

            // Icon and its big URL are optional; a missing one gives a null imageUrl rather than
            // an error.
            val imageUrl = room.icon?.urlBig

            return Room(id, name, roomType, imageUrl)
        }

        fun toRoomList(response: GetRoomsNetworkResponse): List<Room> {

            val list = mutableListOf<Room>()


            // When present, the feed room comes first, so the result is [feed, available rooms in
            // response order].
            val feedRoom = response.feedRoom
            if (feedRoom != null) {
                list.add(toRoom(feedRoom))
            }

            val availableRooms = response.availableRooms
            val availableRoomList = availableRooms?.map { toRoom(it) } ?: emptyList()
            list.addAll(availableRoomList)

            return list
        }
    }
}
