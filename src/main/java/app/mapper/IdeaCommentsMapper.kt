package app.mapper

import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.IdeaCommentsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse

class IdeaCommentsMapper {

  /**
   * The reply comes as a flat list; answers are nested under the comment they reply to, and a
   * comment whose parent is not on this page stays at the top level.
   */
  fun toIdeaCommentsPaginated(response: IdeaCommentsNetworkResponse): IdeaCommentsPaginated {
    val comments = response.comments ?: throw Exception("missing comments list")
    val pagination = response.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")
    val ids = comments.mapNotNull { it.id }.toSet()
    val answers = comments.filter { it.inReplyToId in ids }.groupBy { it.inReplyToId }

    fun map(comment: IdeaCommentEntity): IdeaComment =
        IdeaCommentMapper.toIdeaComment(comment, answers[comment.id].orEmpty().map { map(it) })

    return IdeaCommentsPaginated(comments.filter { it.inReplyToId !in ids }.map { map(it) }, pagination)
  }

}
