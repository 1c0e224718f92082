/*
 * Maps one idea comment to the IdeaComment model, either from its bare entity or from a network
 * reply that wraps it. Any missing required field fails the whole mapping with an Exception.
 */
package app.mapper

import app.util.DateUtils
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.restV1.entity.IdeaCommentEntity
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse

abstract class IdeaCommentMapper {

  companion object {

    fun responseToIdeaComment(response: IdeaCommentNetworkResponse): IdeaComment =
        toIdeaComment(response.ideaComment ?: throw Exception("missing idea comment"))

    /**
     * replies holds the comments already mapped that answer this one.
     */
    fun toIdeaComment(comment: IdeaCommentEntity, replies: List<IdeaComment> = emptyList()): IdeaComment {
      val id = comment.id ?: throw Exception("missing id")
      val user = comment.user ?: throw Exception("missing user")
      // A null full name falls back to name and surname joined by a space, skipping whichever is
      // null. With both null the name is an empty string.
      val fullName = user.fullName ?: listOfNotNull(user.name, user.surname).joinToString(" ")
      val text = comment.comment ?: throw Exception("missing comment")
      // The ISO text is parsed only when present, and a null createdAt throws.
      val createdAt = comment.createdAt?.let { DateUtils.parseIsoDateTime(it) } ?: throw Exception("missing created at")

      // replies is copied into a new mutable list, so the comment does not hold the caller's list.
      return IdeaComment(
          id,
          IdeaComment.User(fullName, user.avatar?.mediumUrl ?: user.pictureUrl),
          text,
          createdAt,
          comment.canDelete ?: false,
          replies.toMutableList()
      )
    }

  }

}
