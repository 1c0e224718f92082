/*
 * Exposes IdeaCommentMapper.responseToIdeaComment as a function value that converts an
 * idea-comment network response into an IdeaComment model.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeaCommentMapper
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse

internal object IdeaCommentMapperFunction : (IdeaCommentNetworkResponse) -> IdeaComment {
    override fun invoke(it: IdeaCommentNetworkResponse) = IdeaCommentMapper.responseToIdeaComment(it)
}
