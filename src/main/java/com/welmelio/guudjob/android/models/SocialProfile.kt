package com.welmelio.guudjob.android.models

/**
 * The user's data as a social network gives it.
 */
data class SocialProfile(val email: String?, val firstName: String?, val lastName: String?)
