package com.welmelio.guudjob.android.models

/**
 * The vote counts of an idea and the user's own vote: 1 for, -1 against, 0 none.
 */
data class IdeaVote(
    val positiveVotesCount: Int,
    val negativeVotesCount: Int,
    val value: Int
)
