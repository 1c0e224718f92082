/*
 * A survey period with its blocks, date span and optional draft response id, shown as a localized
 * range string.
 */
package com.welmelio.guudjob.android.models

import android.content.Context
import app.util.formatDateLocalized
import com.welmelio.guudjob.R
import java.util.Date
import java.util.Locale

data class SurveyPeriod(
    val id: String,
    val blocks: List<Identifiable>,
    val startDate: Date,
    val endDate: Date,
    val surveyResponseDraftId: String?
) {
    /**
     * Formatted once, on first use, with the default locale at that moment.
     */
    private val startDateString by lazy {
        startDate.formatDateLocalized(Locale.getDefault())
    }
    private val endDateString by lazy {
        endDate.formatDateLocalized(Locale.getDefault())
    }

    fun dateRange(context: Context): String {
        return context.getString(R.string.create_internal_survey_period_range, startDateString, endDateString)
    }
}
