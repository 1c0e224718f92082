/*
 * Wraps a single idea entity, which may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

data class GetIdeaNetworkResponse(
    val idea: IdeaEntity?
)
