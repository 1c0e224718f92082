/*
 * Holds one page of pending performance survey responses, with the numbers of the pages before and
 * after it.
 */
package com.welmelio.guudjob.android.models

import com.welmelio.guudjob.data.network.response.PendingPerformanceSurvey

data class PendingPerformanceSurveyResponsesPaginated(
    val responses: ArrayList<PendingPerformanceSurvey>,
    val pagination: Pagination
)
