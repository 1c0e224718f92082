package com.welmelio.guudjob.android.models

/**
 * What the rating screen needs before a regular rating of profile: positiveReview allows only the
 * top value; termsAccepted false asks for the terms first; askForPrivacy asks whether the rating
 * may be public.
 */
data class RegularRatingConfiguration(
        val profile: Profile,
        val positiveReview: Boolean,
        val termsAccepted: Boolean,
        val askForPrivacy: Boolean
)
