/*
 * One page of internal recognition entities, with its pagination entity alongside; either may be
 * null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class GetInternalRecognitionsNetworkResponse(
    val internalRecognitions: List<InternalRecognitionEntity>?,
    val pagination: PaginationEntity?
)
