package com.welmelio.guudjob.android.models

/**
 * Whether the search shows the Twitter section.
 */
data class SearchConfiguration(
    val showTwitter: Boolean
)
