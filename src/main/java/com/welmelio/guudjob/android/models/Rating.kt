package com.welmelio.guudjob.android.models

/**
 * A rating received, as the rates list shows it. ratingUserName is blank on anonymous ratings and
 * companyName is blank when the rating names no company.
 */
data class Rating(
    val id: String,
    val value: Int,
    val comment: String,
    val ratingUserName: String,
    val companyName: String
)
