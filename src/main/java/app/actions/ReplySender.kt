/*
 * Posts a comment as a reply to a rating through RestServices. It reduces the outcomes of
 * ISuccessInterface to three: success, network failure, and onSendFailed for everything else.
 */
package app.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/** Sends a reply to a rating of the given kind (the path segment of the likes). */
class ReplySender {

    interface SendCallback {
        fun handleNetworkFailure()
        fun onSendFailed()
        fun onSuccess()
    }

    /**
     * kind is passed to replyRating unchanged, next to the rating id and the comment.
     */
    fun send(kind: String, ratingId: String, comment: String, callback: SendCallback) =
        RestServices.getInstance().replyRating(kind, ratingId, comment, object : ISuccessInterface {
            override fun onSuccess() = callback.onSuccess()
            override fun onNetworkFailure() = callback.handleNetworkFailure()
            // The access, authentication, forbidden, mail confirmation, unknown, banned, blocked
            // and deleted-user outcomes all collapse into onSendFailed, so the caller cannot tell
            // them apart.
            override fun onAccessThroughMapalError() = callback.onSendFailed()
            override fun onAuthenticationFailure() = callback.onSendFailed()
            override fun onForbiddenFailure() = callback.onSendFailed()
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = callback.onSendFailed()
            override fun onUnknownFailure(e: Exception?) = callback.onSendFailed()
            override fun onUserBanned() = callback.onSendFailed()
            override fun onUserBlocked() = callback.onSendFailed()
            override fun onUserNoLongerExists() = callback.onSendFailed()
        })
}
