package com.welmelio.guudjob.android.models

/**
 * A recognition of several profiles at once. userName is blank on anonymous ones.
 */
data class GroupRecognition(
    val id: String,
    val comment: String,
    val userName: String,
    val recognisedNames: List<String>
)
