/*
 * Holds one page of idea comments with its pagination data; both fields may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.android.restV1.entity.PaginationEntity

data class IdeaCommentsNetworkResponse(
    val comments: ArrayList<IdeaCommentEntity>?,
    val pagination: PaginationEntity?
)
