/*
 * Replays a forbidden result by notifying the fragment's listener of it.
 */
package user.urlrouter

internal class ForbiddenFragmentAction: FragmentAction() {

    override fun perform(fragment: UserUrlRouterFragment) {
        super.perform(fragment)

        fragment.notifyForbiddenFailure()
    }

}
