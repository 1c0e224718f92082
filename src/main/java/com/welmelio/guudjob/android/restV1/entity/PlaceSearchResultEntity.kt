/*
 * Holds one place search hit: a place id, a name and a nested address, each nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PlaceSearchResultEntity(
    val placeId: String?,
    val name: String?,
    val address: AddressEntity?
)
