/*
 * Holds one page of performance survey responses, with the numbers of the pages before and after
 * it.
 */
package com.welmelio.guudjob.android.models

import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

data class PerformanceSurveyResponsesPaginated(
    val responses: ArrayList<PerformanceSurveyItemResponse>,
    val pagination: Pagination
)
