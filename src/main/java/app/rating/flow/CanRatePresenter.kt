package app.rating.flow

import com.welmelio.guudjob.android.restV1.RestServices

/**
 * On construction, asks RestServices whether the profile can be rated, and the reply comes back
 * through a weak listener.
 */
class CanRatePresenter(profileId: String) : RatePresenter(profileId) {
	protected fun requestCanRate(profileId: String) {
		RestServices.getInstance().canRateProfile(profileId, WeakPresenterListener(this))
	}

	init {
		requestCanRate(profileId)
	}
}
