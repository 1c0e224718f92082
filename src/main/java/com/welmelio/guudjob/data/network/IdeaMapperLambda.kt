/*
 * Wraps an IdeaMapper as a function from a single-idea network response to an Idea.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeaMapper
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse

internal class IdeaMapperLambda(private val ideaMapper: IdeaMapper) : (GetIdeaNetworkResponse) -> Idea {

    override fun invoke(response: GetIdeaNetworkResponse) = ideaMapper.toIdea(response)
}
