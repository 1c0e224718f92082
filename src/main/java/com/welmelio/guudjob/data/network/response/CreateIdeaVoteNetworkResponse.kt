/*
 * Wraps a nullable IdeaVoteEntity, so a response may carry no vote at all.
 */
package com.welmelio.guudjob.data.network.response

data class CreateIdeaVoteNetworkResponse(
    val ideaVote: IdeaVoteEntity?
)
