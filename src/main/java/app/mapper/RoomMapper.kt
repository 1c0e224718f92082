/*
 * Assembles a Room from a room-ideas response together with the ideas page built by IdeasMapper.
 * The id, name, room type and results are required, while the icon is optional and publishing
 * defaults to false.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse

class RoomMapper {

  fun toRoom(response: GetRoomIdeasNetworkResponse): Room {
    val id = response.room?.id ?: throw Exception("missing id")
    // The first line already throws for a null room, so later lines use response.room directly.
    val name = response.room.name ?: throw Exception("missing name")
    val roomType = response.room.roomType ?: throw Exception("missing room type")
    val iconUrl = response.room.icon?.urlBig
    val ideasPublishingEnabled = response.room.publishingAllowed ?: false
    val ideasPaginated = response.results?.let { IdeasMapper().toIdeasPaginated(it) } ?: throw Exception("missing ideas list")

    return Room(id, name, roomType, iconUrl, ideasPublishingEnabled, ideasPaginated)
  }

}
