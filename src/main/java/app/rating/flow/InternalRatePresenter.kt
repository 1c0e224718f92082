/*
 * On construction, asks RestServices whether the profile can be internally rated, and the reply
 * comes back through a weak listener.
 */
package app.rating.flow

import com.welmelio.guudjob.android.restV1.RestServices

class InternalRatePresenter(profileId: String) : RatePresenter(profileId) {
	protected fun requestInternalRate(profileId: String) {
		RestServices.getInstance().canInternalRateProfile(profileId, WeakPresenterListener(this))
	}

	init {
		requestInternalRate(profileId)
	}
}
