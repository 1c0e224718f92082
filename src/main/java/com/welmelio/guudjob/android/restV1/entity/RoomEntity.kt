/*
 * A room that ideas are posted in, with its icon and whether publishing is allowed.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RoomEntity(
    val id: String?,
    val name: String?,
    val roomType: String?,
    val icon: IconEntity?,
    val publishingAllowed: Boolean?
) {
    data class IconEntity(val urlBig: String?)
}
