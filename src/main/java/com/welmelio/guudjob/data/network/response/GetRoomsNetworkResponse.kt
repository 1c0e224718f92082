package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RoomEntity

/**
 * The feed room comes first; the rest follow in availableRooms.
 */
data class GetRoomsNetworkResponse(
    val feedRoom: RoomEntity?,
    val availableRooms: List<RoomEntity>?
)
