package com.welmelio.guudjob.android.models

/**
 * A recognition of one profile on the company timeline. userName is blank on anonymous ones.
 */
data class InternalRecognition(
    val id: String,
    val comment: String,
    val userName: String,
    val recognisedName: String,
    val awardName: String
)
