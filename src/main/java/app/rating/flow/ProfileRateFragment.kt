/*
 * Rate fragment whose presenter checks whether the profile can be acknowledged. The profile id
 * comes from the arguments set by newInstance, which must be used to create it.
 */
package app.rating.flow

import android.os.Bundle

class ProfileRateFragment : RateFragment() {
	override fun createPresenter(): AcknowledgeProfilePresenter {
		val profileId = arguments!!.getString("profileId")!!
		return AcknowledgeProfilePresenter(profileId)
	}

	companion object {
		fun newInstance(profileId: String): ProfileRateFragment {
			return ProfileRateFragment().apply {
				arguments = Bundle().apply {
					putString("profileId", profileId)
				}
			}
		}
	}
}
