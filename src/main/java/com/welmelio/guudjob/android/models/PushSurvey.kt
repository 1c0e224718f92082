package com.welmelio.guudjob.android.models

/**
 * A push survey the user can still answer; it opens on its first block.
 */
data class PushSurvey(val id: String, val name: String?, val firstBlockId: String, val anonymous: Boolean?)
