/*
 * Keeps the latest rating outcome as a FragmentAction, starting from a no-op, and applies it to
 * the attached RateFragment whenever it changes. Network failure maps to ShowFragmentAction and
 * unknown failure maps to HideFragmentAction. The other results map to their own state classes.
 */
package app.rating.flow

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

abstract class RatePresenter(
	profileId: String,
	ctx: Context = Guudjob.getInstance()
) : BasePresenter(ctx) {
	private fun getView(): RateFragment? {
		return view as RateFragment?
	}

	// region DATA
	private var state: FragmentAction = NoOpFragmentAction()
	// endregion
	// region HELPERS
	private fun setState(newState: FragmentAction) {
		state = newState
		applyState()
	}

	private fun applyState() {
		val fragment = getView()
		if (fragment != null) {
			state.handleFragment(fragment)
		}
	}
	// endregion
	// region OVERRIDEN METHODS
	override fun attachView(view: OldPresenterFragment) {
		super.attachView(view)
		// Replays the stored state, so a result received while no view was attached reaches the
		// new view.
		applyState()
	}

	override fun handleUnknownFailure() {
		setState(HideFragmentAction())
	}

	// endregion
	// region IMPLEMENTED METHODS
	fun onCanRate() {
		setState(CanRateState())
	}

	fun onCannotRate(code: Int) {
		setState(CannotRateState(code))
	}

	override fun onForbiddenFailure() {
		setState(ForbiddenState())
	}

	// endregion
	override fun onNetworkFailure() {
		setState(ShowFragmentAction())
	}
}
