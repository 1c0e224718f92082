/*
 * Replays a generic failure by notifying the fragment's listener.
 */
package user.urlrouter

internal class GenericFailureFragmentAction: FragmentAction() {

    override fun perform(fragment: UserUrlRouterFragment) {
        super.perform(fragment)

        fragment.notifyGenericFailure()
    }

}
