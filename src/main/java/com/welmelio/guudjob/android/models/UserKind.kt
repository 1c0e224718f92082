package com.welmelio.guudjob.android.models

/**
 * What brings a user to the app: rating others (RATER) or being rated (RATED).
 */
enum class UserKind {
    RATER,
    RATED
}
