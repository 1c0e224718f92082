package com.welmelio.guudjob.android.models

/** What the current user may do on a rating's detail screen. */
data class RatingDetailConfiguration(val canEdit: Boolean, val canLike: Boolean, val canReport: Boolean)
