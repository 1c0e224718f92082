/*
 * Points, a list of limits and a description of progress.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileProgressEntity(
    val points: Double?,
    val limits: List<Double>?,
    val description: String?
)
