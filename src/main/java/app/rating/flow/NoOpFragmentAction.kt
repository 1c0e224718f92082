package app.rating.flow

/**
 * The state before the check has answered: replaying it to a fragment does nothing.
 */
class NoOpFragmentAction : FragmentAction()
