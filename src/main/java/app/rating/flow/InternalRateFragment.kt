/*
 * Rate fragment for internal rating. Its presenter reads the profile id from the arguments set by
 * newInstance, so the fragment must be created through that factory.
 */
package app.rating.flow

import android.os.Bundle

class InternalRateFragment : RateFragment() {
	override fun createPresenter(): InternalRatePresenter {
		val profileId = arguments!!.getString("profileId")!!
		return InternalRatePresenter(profileId)
	}

	companion object {
		fun newInstance(profileId: String): InternalRateFragment {
			return InternalRateFragment().apply {
				arguments = Bundle().apply {
					putString("profileId", profileId)
				}
			}
		}
	}
}
