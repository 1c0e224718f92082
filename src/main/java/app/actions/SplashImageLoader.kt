/*
 * Requests the splash image id and hands it to a caller's SplashCallback through an adapter that
 * implements the REST callback interface.
 */
package app.actions

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetSplashImageInterface

class SplashImageLoader {

    /**
     * Only a success method exists, so after any failure the caller is never called back at all.
     */
    interface SplashCallback {
        fun onSuccess(imageId: Int)
    }

    // Forwards only the success result; every failure is ignored
    private class SplashCallbackAdapter(private val callback: SplashCallback): IGetSplashImageInterface {
        override fun onAccessThroughMapalError() {}

        override fun onAuthenticationFailure() {}

        override fun onForbiddenFailure() {}

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {}

        override fun onNetworkFailure() {}

        override fun onSuccess(imageId: Int) {
            this.callback.onSuccess(imageId)
        }

        override fun onUnknownFailure(e: Exception?) {}

        override fun onUserBanned() {}

        override fun onUserBlocked() {}

        override fun onUserNoLongerExists() {}
    }

    /**
     * Each call wraps the callback in a new adapter, so concurrent loads do not share state.
     */
    fun loadSplashImage(callback: SplashCallback) {
        RestServices.getInstance().getSplashImage(SplashCallbackAdapter(callback))
    }
}
