/*
 * Base action run against a RateFragment; default handling does nothing.
 */
package app.rating.flow

abstract class FragmentAction {

  open fun handleFragment(fragment: RateFragment) {

  }
}
