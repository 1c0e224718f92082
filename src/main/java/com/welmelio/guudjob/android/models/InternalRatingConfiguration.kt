package com.welmelio.guudjob.android.models

/**
 * What the internal rating screen needs before rating profile, a colleague: whom it rates, and the
 * main company the success screen leads to.
 */
data class InternalRatingConfiguration(
        val profile: Profile,
        val mainCompanyId: String?
)
