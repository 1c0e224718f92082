/*
 * Describes one performance survey entry with its profile, results and the flags that govern
 * editing and display.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Profile
import java.util.Date

/**
 * Only profile, description, linkEmailPreview, surveyPeriodId and firstBlockId are nullable; every
 * other field is declared non-null.
 */
data class PerformanceSurveyItemResponse(
    val id: String,
    val profile: Profile?,
    val name: String,
    val description: String?,
    val doneAt: Date,
    val surveyId: String,
    val surveyResults: SimpleSurveyResults,
    val linkEmailPreview: String?,
    val draft: Boolean,
    val canEdit: Boolean,
    val canContinue: Boolean,
    val isValidated: Boolean,
    val surveyPeriodId: String?,
    val firstBlockId: String?,
    val hideResult: Boolean
)
