/*
 * One page of performance survey response entities with its pagination entity; either may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PerformanceSurveyResponseEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetPerformanceSurveyItemsNetworkResponse(
    val surveyResponses: List<PerformanceSurveyResponseEntity>?,
    val pagination: PaginationEntity?
)
