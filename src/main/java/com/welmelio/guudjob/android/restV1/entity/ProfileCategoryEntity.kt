/*
 * Pairs a category name with a minPoints threshold stored as a nullable Double.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileCategoryEntity(
    val name: String?,
    val minPoints: Double?
)
