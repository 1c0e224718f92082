package page

import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment
import replies.ReplyFragmentFactory

/** The reply dialog of a recognition, single or of a group. */
object RatingDetailArguments {
    fun create(ratingId: String, isGroup: Boolean): RatingReplyFragment =
        ReplyFragmentFactory.newInstance(ratingId, if (isGroup) "group_acks" else "acks")
}
