/*
 * Builds a multipart body with one part, user[locale], holding the locale that AppSession reports
 * for the given context. It sends the body with RestServices.updateUser and maps each outcome onto
 * the Callback. The context defaults to the Guudjob instance, so callers may leave it out. The
 * locale is read when execute runs, so the body carries whatever language is set at that moment.
 */
package app.actions

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import retrofit.mime.MultipartTypedOutput
import retrofit.mime.TypedString
import session.AppSession

/**
 * Sends the session's language to the user's account, so the server writes to the user in it.
 */
class UpdateUserRequest(private val context: Context = Guudjob.getInstance()) {

    interface Callback {
        fun onSuccess()
        fun onNeedToConfirmMail(token: String?, apiToken: String, email: String, returnUrl: String)
        fun onForbiddenFailure()
        fun onUserNoLongerExists()
        fun onUserBlocked()
        fun onUserBanned()
        fun onError(t: Exception?)
        fun onNetworkError()
        fun onAuthenticationFailure()
    }

    fun execute(callback: Callback) {
        val body = MultipartTypedOutput().apply {
            addPart("user[locale]", TypedString(AppSession.getInstance().getLocale(context)))
        }
        RestServices.getInstance().updateUser(body, object : ISuccessInterface {
            override fun onSuccess() = callback.onSuccess()
            // The access error is reported as an authentication failure, so both outcomes reach
            // the same callback method.
            override fun onAccessThroughMapalError() = callback.onAuthenticationFailure()
            override fun onAuthenticationFailure() = callback.onAuthenticationFailure()
            override fun onForbiddenFailure() = callback.onForbiddenFailure()
            override fun onNetworkFailure() = callback.onNetworkError()
            // The arguments are reordered to fit the callback: userId becomes token, accessToken
            // becomes apiToken, and returnUrl is always an empty string.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                callback.onNeedToConfirmMail(userId, accessToken, email, "")
            override fun onUnknownFailure(e: Exception?) = callback.onError(e)
            override fun onUserBanned() = callback.onUserBanned()
            override fun onUserBlocked() = callback.onUserBlocked()
            override fun onUserNoLongerExists() = callback.onUserNoLongerExists()
        })
    }
}
