package com.welmelio.guudjob.android.models

/**
 * What a recognition of a profile may be given for, how many more the user may give today and
 * the main company the success screen links to.
 */
data class CreateAcknowledgementConfiguration(
        val awards: List<AcknowledgementReason>?,
        val acksLeft: Int,
        val mainCompanyId: String?
)
