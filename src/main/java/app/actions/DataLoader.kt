/*
 * Fetches a profile's progress and turns the ProfileProgressEntity into a UserProgress, filling in
 * defaults for missing fields. Only a network failure keeps its own callback. An unknown failure
 * passes its exception, and every other failure kind calls handleFailure(null).
 */
package app.actions

import com.welmelio.guudjob.android.models.UserProgress
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface

/**
 * Loads a profile's progress: its rating average, the tier limits and the tier reached.
 */
class DataLoader {

    interface Callback {
        fun handleNetworkFailure()
        fun handleFailure(cause: Exception?)
        fun onProgressLoaded(progress: UserProgress)
    }

    fun load(profileId: String, callback: Callback) {
        RestServices.getInstance().getProfileProgress(profileId, object : IProfileProgressInterface {
            // Null points become 0.0, and null limits or description become empty; an entity whose
            // points are null yields a UserProgress with 0.0 points.
            override fun onSuccess(progress: ProfileProgressEntity) = callback.onProgressLoaded(
                UserProgress(progress.points ?: 0.0, progress.limits.orEmpty(), progress.description.orEmpty())
            )

            override fun onNetworkFailure() = callback.handleNetworkFailure()
            override fun onUnknownFailure(e: Exception?) = callback.handleFailure(e)
            // The caller cannot tell these failures apart, since each arrives as handleFailure
            // with a null cause.
            override fun onAccessThroughMapalError() = callback.handleFailure(null)
            override fun onAuthenticationFailure() = callback.handleFailure(null)
            override fun onForbiddenFailure() = callback.handleFailure(null)
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = callback.handleFailure(null)
            override fun onUserBanned() = callback.handleFailure(null)
            override fun onUserBlocked() = callback.handleFailure(null)
            override fun onUserNoLongerExists() = callback.handleFailure(null)
        })
    }
}
