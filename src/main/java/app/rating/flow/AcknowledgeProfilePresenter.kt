/*
 * On construction, asks RestServices whether the profile can be acknowledged, and the reply comes
 * back through a weak listener.
 */
package app.rating.flow

import com.welmelio.guudjob.android.restV1.RestServices

class AcknowledgeProfilePresenter(profileId: String) : RatePresenter(profileId) {
	protected fun requestAcknowledge(profileId: String) {
		RestServices.getInstance().canAcknowledgeProfile(profileId, WeakPresenterListener(this))
	}

	init {
		requestAcknowledge(profileId)
	}
}
