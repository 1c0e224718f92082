/*
 * Wraps a single block question entity, which may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetBlockQuestionNetworkResponse(
    val question: BlockQuestionEntity?
)
