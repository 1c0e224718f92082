package com.welmelio.guudjob.android.models

/**
 * A rating (1 to 5, 0 for none) and comment sent to a Twitter user who is not in the app yet.
 */
data class TwitterInvitation(val user: TwitterUser, val rating: Int, val comment: String)
