package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RoomEntity
import com.welmelio.guudjob.android.restV1.entity.IdeasEntity

/**
 * results holds the room's page of ideas.
 */
data class GetRoomIdeasNetworkResponse(
    val room: RoomEntity?,
    val results: IdeasEntity?
)
