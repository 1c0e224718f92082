/*
 * Maps the router fragment's events onto display and navigation methods of a
 * ProfileUrlRouterActivity. The activity is held weakly, so events that arrive after it has been
 * collected are ignored.
 */
package app.drametro

import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity
import java.lang.ref.WeakReference

class ProfileUrlRouterCallback(activity: ProfileUrlRouterActivity): ProfileRouterFragment.ProfileRouterListener {
    private val activityRef = WeakReference(activity)

    override fun onLoading() {
        activityRef.get()?.showLoading()
    }

    override fun onForbiddenFailure() {
        activityRef.get()?.showForbiddenError()
    }

    override fun onNetworkFailure() {
        activityRef.get()?.showNetworkError()
    }

    override fun onSuccess(userId: String) {
        activityRef.get()?.openProfile(userId)
    }
}
