package app.rating.flow

import android.os.Bundle

/**
 * A simple [Fragment] subclass.
 * Use the [CanRateFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CanRateFragment : RateFragment() {
	override fun createPresenter(): CanRatePresenter {
		// Throws unless built by newInstance, since profileId is required. Creating the presenter
		// sends its request immediately.
		val profileId = arguments!!.getString("profileId")!!
		return CanRatePresenter(profileId)
	}

	companion object {
		fun newInstance(profileId: String): CanRateFragment {
			return CanRateFragment().apply {
				arguments = Bundle().apply {
					putString("profileId", profileId)
				}
			}
		}
	}
}
