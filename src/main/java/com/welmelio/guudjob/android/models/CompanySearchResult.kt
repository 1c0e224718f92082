package com.welmelio.guudjob.android.models

/**
 * A company or place found by a company search. A place has no company id; distance is null without
 * a location.
 */
data class CompanySearchResult(
    val companyId: String?,
    val companyName: String,
    val companyPicture: String?,
    val companyAddress: String?,
    val distanceInMeters: Double?,
    val ratingAverage: Double?,
    val ratingCount: Int?
)
