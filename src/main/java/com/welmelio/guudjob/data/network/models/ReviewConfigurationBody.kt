/*
 * Holds one Int value, reviewEnabled, with no default and no range check.
 */
package com.welmelio.guudjob.data.network.models

data class ReviewConfigurationBody(
    val reviewEnabled: Int
)
