/*
 * Holds nullable flags for showing profile ratings, recognitions, progress and job ranking, plus a
 * nullable Int visibilityForUser.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileDetailConfigurationEntity(
    val canShowPublicRatings: Boolean?,
    val canShowInternalRatings: Boolean?,
    val canShowInternalRecognitions: Boolean?,
    val canShowProfileProgress: Boolean?,
    val canShowJobRanking: Boolean?,
    val visibilityForUser: Int?
)
