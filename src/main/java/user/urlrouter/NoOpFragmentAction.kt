package user.urlrouter

/**
 * The result before the fetch has answered: replaying it to a fragment does nothing.
 */
internal class NoOpFragmentAction: FragmentAction()
