package com.welmelio.guudjob.android.restV1.entity

/** A survey as a notification names it. */
data class SimpleSurveyEntity(val id: String?, val name: String?, val anonymous: Boolean?)
