/*
 * Adapts REST rating callbacks to a RatePresenter that is held only weakly, so a pending request
 * does not keep the presenter alive. Once the presenter is collected, every callback is silently
 * dropped. Most callbacks map to a presenter method of the same name, while authentication and
 * unknown failures go to the presenter's handle methods.
 */
package app.rating.flow

import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import java.lang.ref.WeakReference

class WeakPresenterListener(presenter: RatePresenter) : ICanRateInterface {
	private val presenterRef = WeakReference(presenter)

	override fun onAccessThroughMapalError() {
		presenterRef.get()?.onAccessThroughMapalError()
	}

	override fun onAuthenticationFailure() {
		presenterRef.get()?.handleAuthenticationFailure()
	}

	override fun onCanRate() {
		presenterRef.get()?.onCanRate()
	}

	override fun onCannotRate(i: Int) {
		presenterRef.get()?.onCannotRate(i)
	}

	override fun onForbiddenFailure() {
		presenterRef.get()?.onForbiddenFailure()
	}

	override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
		presenterRef.get()?.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
	}

	override fun onNetworkFailure() {
		presenterRef.get()?.onNetworkFailure()
	}


	/**
	 * The exception is dropped, so the presenter only learns that an unknown failure happened.
	 */
	override fun onUnknownFailure(e: Exception?) {
		presenterRef.get()?.handleUnknownFailure()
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
