/*
 * Adapts the profile loader's callback interface onto a ProfilePresenter by forwarding each
 * outcome to the matching presenter method. The presenter is held only through a weak reference,
 * so a pending load does not keep it alive. Once the presenter has been collected, every callback
 * does nothing.
 */
package app.drametro

import actions.ProfileLoader
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import java.lang.ref.WeakReference

class ProfileLoadCallback(presenter: ProfilePresenter): ProfileLoader.Callback {

    private val presenterRef = WeakReference(presenter)

    override fun onNetworkFailure() {
        presenterRef.get()?.onNetworkFailure()
    }

    /**
     * The exception itself is discarded, so every error reaches the presenter as an unknown
     * failure.
     */
    override fun onError(e: Exception?) {
        presenterRef.get()?.onUnknownFailure()
    }

    /**
     * Only the profile is passed on; the configuration argument is ignored.
     */
    override fun onProfileLoaded(profile: Profile?, configuration: ProfileDetailConfiguration?) {
        presenterRef.get()?.onProfileLoaded(profile)
    }

    override fun onAccessThroughMapalError() {
        presenterRef.get()?.onAccessThroughMapalError()
    }

    override fun onAuthenticationFailure() {
        presenterRef.get()?.onAuthenticationFailure()
    }

    override fun onForbiddenFailure() {
        presenterRef.get()?.onForbiddenFailure()
    }

    override fun onNeedToConfirmMail(profileId: String, email: String, accessToken: String, refreshToken: String) {
        presenterRef.get()?.onNeedToConfirmMail(profileId, email, accessToken, refreshToken)
    }

    override fun onUserBanned() {
        presenterRef.get()?.onUserBanned()
    }

    override fun onUserBlocked() {
        presenterRef.get()?.onUserBlocked()
    }

    override fun onUserNoLongerExists() {
        presenterRef.get()?.onUserNoLongerExists()
    }
}
