/*
 * Replays a network failure by notifying the fragment's listener.
 */
package user.urlrouter

internal class NetworkFailureFragmentAction: FragmentAction() {

    override fun perform(fragment: UserUrlRouterFragment) {
        super.perform(fragment)

        fragment.notifyNetworkFailure()
    }

}
