package com.welmelio.guudjob.android.models

/**
 * A room of ideas; roomType is feed_room, official_room or public_room. Loaded with its ideas,
 * ideasPaginated holds the page read.
 */
data class Room(
    val id: String,
    val name: String,
    val roomType: String,
    val icon: String?,
    val publishingAllowed: Boolean = false,
    val ideasPaginated: IdeasPaginated? = null
) {
    val isPublic: Boolean get() = roomType == "public_room"
}
