/*
 * Maps the idea-vote entity found in either a create-vote or a destroy-vote reply to an IdeaVote
 * holding the positive count, the negative count and the user's own vote.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaVoteEntity

class IdeaVoteMapper {
  fun toIdeaVote(response: CreateIdeaVoteNetworkResponse) = toIdeaVote(response.ideaVote)

  fun toIdeaVote(response: DestroyIdeaVoteNetworkResponse) = toIdeaVote(response.ideaVote)

  /**
   * Missing counts are 0 and a missing own vote means none.
   */
  private fun toIdeaVote(entity: IdeaVoteEntity?): IdeaVote {
    // Both public overloads funnel into this method, so a reply without its vote throws here.
    val vote = entity ?: throw Exception("missing idea vote")
    return IdeaVote(vote.positiveVotesCount ?: 0, vote.negativeVotesCount ?: 0, vote.value ?: 0)
  }
}
