/*
 * Maps an idea entity, alone or unwrapped from a GetIdeaNetworkResponse, to the Idea model. The id
 * and date are checked first. The author, room, companies, image and files are each built only
 * when the reply has them and are otherwise null. Missing counts and flags then take fixed
 * defaults.
 */
package app.mapper

import app.util.DateUtils
import com.welmelio.guudjob.android.models.BackendFile
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.android.restV1.entity.IdeaEntity
import com.welmelio.guudjob.android.restV1.mapper.AvatarMapper
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse

class IdeaMapper {

  fun toIdea(response: GetIdeaNetworkResponse): Idea = toIdea(response.idea ?: throw Exception("missing idea"))

  /**
   * Only id and the creation date are required. Likes, dislikes, comments and marking as read are
   * allowed unless the reply says otherwise; the room keeps what the reply names of it.
   */
  fun toIdea(idea: IdeaEntity): Idea {
    val id = idea.id ?: throw Exception("missing id")
    val date = idea.createdAt?.let { DateUtils.parseIsoDateTime(it) } ?: throw Exception("missing created at")
    // The author is null when the reply has none. Its name falls back to name and surname joined
    // by a space.
    val user = idea.user?.let { user ->
      IdeaComment.User(
          user.fullName ?: listOfNotNull(user.name, user.surname).joinToString(" "),
          user.avatar?.mediumUrl ?: user.pictureUrl
      )
    }
    // A room without an id is dropped entirely, even if it has a name. A missing name or type
    // becomes an empty string.
    val room = idea.room?.let { room ->
      room.id?.let { Room(it, room.name.orEmpty(), room.roomType.orEmpty(), room.icon?.urlBig) }
    }
    // Files without a URL are skipped, and a null files list stays null rather than empty. A
    // missing filename uses the URL's last path segment, so ".../docs/plan.pdf" gives "plan.pdf".
    val files = idea.files?.mapNotNull { file -> file.url?.let { BackendFile(it, file.filename ?: it.substringAfterLast('/')) } }

    // Vote counts, the user's own vote and the comment count default to 0, while pinned, read and
    // canEdit default to false.
    return Idea(
        id,
        idea.title,
        idea.content,
        idea.contentHtml,
        date,
        user,
        idea.company?.let { CompanyMapper().transform(it) },
        idea.mainCompany?.let { CompanyMapper().transform(it) },
        room,
        idea.image?.let { AvatarMapper.transform(it) },
        idea.videoUrl,
        idea.externalVideoUrl,
        idea.documentUrl,
        files,
        idea.positiveVotesCount ?: 0,
        idea.negativeVotesCount ?: 0,
        idea.myVote ?: 0,
        idea.commentsCount ?: 0,
        idea.pinned ?: false,
        idea.likesAllowed ?: true,
        idea.dislikesAllowed ?: true,
        idea.commentsAllowed ?: true,
        idea.canBeMarkedAsRead ?: true,
        idea.read ?: false,
        idea.canEdit ?: false,
        idea.urlToShare
    )
  }

}
