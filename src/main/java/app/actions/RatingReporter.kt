/*
 * Asks RestServices to report a rating and turns each outcome of ISuccessInterface into one call
 * on ReportRatingCallback, keeping no state of its own.
 */
package app.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/** Reports a regular rating; the server also blocks its author for the reporter. */
class RatingReporter {

    interface ReportRatingCallback {
        fun onNetworkError()
        fun onGenericError()
        fun onLoadFailed()
        fun onAccessThroughMapalError()
        fun onForbiddenFailure()
        fun onNeedToConfirmMail(title: String, text: String, initialSentString: String, errorString: String)
        fun onSuccess()
        fun onUserBanned()
        fun onUserBlocked()
        fun onUserNoLongerExists()
    }

    fun report(ratingId: String, callback: ReportRatingCallback) =
        RestServices.getInstance().reportRating(ratingId, object : ISuccessInterface {
            override fun onSuccess() = callback.onSuccess()
            override fun onAccessThroughMapalError() = callback.onAccessThroughMapalError()
            // An authentication failure is reported as onLoadFailed, because the callback has no
            // separate authentication method.
            override fun onAuthenticationFailure() = callback.onLoadFailed()
            override fun onForbiddenFailure() = callback.onForbiddenFailure()
            override fun onNetworkFailure() = callback.onNetworkError()
            // The four strings go on in the order received: userId as title, email as text,
            // accessToken as initialSentString and refreshToken as errorString.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                callback.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
            // The exception is dropped, so the callback only learns that some unknown failure
            // happened.
            override fun onUnknownFailure(e: Exception?) = callback.onGenericError()
            override fun onUserBanned() = callback.onUserBanned()
            override fun onUserBlocked() = callback.onUserBlocked()
            override fun onUserNoLongerExists() = callback.onUserNoLongerExists()
        })
}
