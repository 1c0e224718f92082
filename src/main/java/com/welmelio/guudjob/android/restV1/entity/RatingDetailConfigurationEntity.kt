/*
 * Permissions on one rating: edit, like and report.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatingDetailConfigurationEntity(val canEdit: Boolean?, val canLike: Boolean?, val canReport: Boolean?)
