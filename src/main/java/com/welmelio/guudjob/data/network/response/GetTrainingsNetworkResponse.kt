/*
 * One page of training entities with its pagination entity; either field may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.TrainingEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetTrainingsNetworkResponse(
    val trainings: List<TrainingEntity>?,
    val pagination: PaginationEntity?
)
