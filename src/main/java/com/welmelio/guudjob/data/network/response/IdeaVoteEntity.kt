/*
 * Carries an idea's positive and negative vote counts plus a value, all nullable.
 */
package com.welmelio.guudjob.data.network.response

data class IdeaVoteEntity(
    val positiveVotesCount: Int?,
    val negativeVotesCount: Int?,
    val value: Int?,
)
