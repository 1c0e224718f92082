/*
 * Rate state that tells the fragment rating is allowed, after base handling.
 */
package app.rating.flow

class CanRateState : FragmentAction() {
	override fun handleFragment(fragment: RateFragment) {
		super.handleFragment(fragment)
		fragment.notifyCanRate()
	}
}
