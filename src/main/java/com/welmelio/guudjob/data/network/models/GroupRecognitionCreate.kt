package com.welmelio.guudjob.data.network.models

/**
 * The field names are already the JSON keys. A null should_email_user is left out of the body.
 */
data class GroupRecognitionCreate(
    val profile_id: String,
    val acknowledgable_profile_ids: List<Any?>,
    val award_id: String,
    val comment: String,
    val should_email_user: Int? = null
)
