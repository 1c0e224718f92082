package replies

import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingKindReplyFragment
import com.welmelio.guudjob.userinterface.rating.detail.reply.RatingReplyFragment

/** The reply dialog of a rating; the kind names the rating's routes, a regular rating's by default. */
class ReplyFragmentFactory {
    companion object {
        @JvmOverloads
        fun newInstance(ratingId: String, kind: String = "regular_ratings"): RatingReplyFragment =
            RatingKindReplyFragment.newInstance(ratingId, kind)
    }
}
