/*
 * Delivered after an open rating is created: extra questions, points earned, an external rating
 * provider and whether a profile may be created; all but id default to null.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.OpenQuestion

data class OpenRatingEntity(val id: String?,
        val extraQuestions: List<OpenQuestion>? = null,
        val earnedPoints: Double? = null,
        val externalRatingProvider: ExternalRatingProvider? = null,
        val canCreateProfile: Boolean? = null)
