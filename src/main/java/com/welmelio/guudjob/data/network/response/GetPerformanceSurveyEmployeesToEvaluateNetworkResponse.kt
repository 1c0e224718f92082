/*
 * One page of profile entities with its pagination entity; either field may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetPerformanceSurveyEmployeesToEvaluateNetworkResponse(
    val profiles: List<ProfileEntity>?,
    val pagination: PaginationEntity?
)
