/*
 * Action that makes the given RateFragment report an unknown failure.
 */
package app.rating.flow

class HideFragmentAction : FragmentAction() {

  override fun handleFragment(fragment: RateFragment) {
    super.handleFragment(fragment)
    fragment.notifyUnknownFailure()
  }
}
