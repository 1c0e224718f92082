/*
 * Holds a survey's id, name and scope, each of which may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PendingPerformanceSurveyEntity(
    val id: String?,
    val name: String?,
    val scope: String?
)
