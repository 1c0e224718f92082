/*
 * One page of rating entities with its pagination entity; either may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RatingEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetRatesNetworkResponse(
    val rates: List<RatingEntity>?,
    val pagination: PaginationEntity?
)
