/*
 * Validates a Twitter invitation by throwing on the first rule it breaks, with the comment length
 * checked before the rating.
 */
package invitation

import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.NoRatingSelectedFailure
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.TooShortCommentFailure

class InvitationValidator(
	private val invitation: TwitterInvitation,
	private val minCommentLength: Int
) {

	fun validate() {
		// Trimmed length counts, so with a minimum of 5 the comment "  hi  " has length 2 and
		// fails.
		if (invitation.comment.trim().length < minCommentLength) {
			throw TooShortCommentFailure()
		}

		if (invitation.rating <= 0) {
			throw NoRatingSelectedFailure()
		}
	}
}
