/*
 * One page of pending performance survey entities with its pagination entity. Either may be null,
 * so callers must check both.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.PendingPerformanceSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetPerformancePendingSurveyItemsNetworkResponse(
    val performanceSurveys: List<PendingPerformanceSurveyEntity>?,
    val pagination: PaginationEntity?
)
