package com.welmelio.guudjob.android.models

/**
 * What the company page offers: the profiles grid (else the open ratings list), open ratings, and
 * an instructions page.
 */
data class CompanyDetailConfiguration(
        val canShowProfiles: Boolean,
        val canPerformOpenRating: Boolean,
        val instructionsUrl: String?
)
