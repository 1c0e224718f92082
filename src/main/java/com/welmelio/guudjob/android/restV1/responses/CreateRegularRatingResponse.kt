package com.welmelio.guudjob.android.restV1.responses

import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey

/**
 * The rating made and what follows it: the points the rater earned, an outside site to rate on
 * too, a survey about the rating, whether to offer a profile of one's own, whether the rating
 * waits for validation.
 */
class CreateRegularRatingResponse(
        val rate: RegularRating?,
        val earnedPoints: Double?,
        val externalRatingProvider: ExternalRatingProvider?,
        val survey: Survey?,
        val canCreateProfile: Boolean,
        val needsValidation: Boolean
)
