package com.welmelio.guudjob.data.network.response

/**
 * The vote counts left after the vote is removed.
 */
data class DestroyIdeaVoteNetworkResponse(
    val ideaVote: IdeaVoteEntity?
)
