/*
 * Action that makes the given RateFragment report a network failure.
 */
package app.rating.flow

class ShowFragmentAction : FragmentAction() {

  override fun handleFragment(fragment: RateFragment) {
    super.handleFragment(fragment)
    fragment.notifyNetworkFailure()
  }
}
