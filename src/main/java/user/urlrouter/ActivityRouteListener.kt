/*
 * Turns fragment outcomes into screens or errors on the router activity, holding it weakly so a
 * late result cannot keep a finished activity alive; a generic failure shows as a user-not-found
 * error.
 */
package user.urlrouter

import com.welmelio.guudjob.userinterface.user.detail.urlRouter.UserUrlRouterActivity
import java.lang.ref.WeakReference

internal class ActivityRouteListener(activity: UserUrlRouterActivity
): UserUrlRouterFragment.Listener {

    private val activityRef = WeakReference(activity)

    override fun onGenericFailure() {
        // Once the activity has been collected, each outcome here is silently dropped.
        val activity = activityRef.get() ?: return

        activity.showUserNotFoundError()
    }

    override fun onForbiddenFailure() {
        val activity = activityRef.get() ?: return

        activity.showPermissionDeniedError()
    }

    override fun onNetworkFailure() {
        val activity = activityRef.get() ?: return

        activity.showNetworkError()
    }

    override fun onSuccess(userId: String) {
        val activity = activityRef.get() ?: return

        activity.openUserDetail(userId)
    }

}
