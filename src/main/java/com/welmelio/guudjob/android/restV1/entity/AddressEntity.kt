/*
 * A postal address with optional coordinates; every part may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AddressEntity(
    val rawAddress: String?,
    val city: String?,
    val country: String?,
    val latitude: Double?,
    val longitude: Double?
)
