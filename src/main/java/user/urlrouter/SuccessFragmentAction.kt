/*
 * Replays a successful lookup, passing the stored user id to the fragment.
 */
package user.urlrouter

internal class SuccessFragmentAction(private val userId: String): FragmentAction() {

    override fun perform(fragment: UserUrlRouterFragment) {
        super.perform(fragment)

        fragment.notifySuccess(userId)
    }

}
