package com.welmelio.guudjob.android.models

/**
 * What a department page offers: an instructions page and open ratings of its company.
 */
data class DepartmentDetailConfiguration(val instructionsUrl: String?, val canPerformOpenRating: Boolean)
