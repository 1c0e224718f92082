/*
 * Rate state that holds a refusal code and passes it to the fragment after base handling.
 */
package app.rating.flow

class CannotRateState(private val code: Int) : FragmentAction() {
	override fun handleFragment(fragment: RateFragment) {
		super.handleFragment(fragment)
		fragment.notifyCannotRate(code)
	}
}
