/*
 * A company with its picture, address, rating summary and departments; every field is nullable, so
 * readers must check each.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CompanyEntity(
    val id: String?,
    val name: String?,
    val avatar: AvatarEntity?,
    val address: AddressEntity?,
    val sponsorImage: AvatarEntity?,
    val premium: Boolean?,
    val rating: Double?,
    val ratingsCount: Int?,
    val placeId: String?,
    val departments: List<DepartmentEntity>?
)
