/*
 * What a user page must implement to take its user, its profile configuration, loading and error
 * states, and the outcome of blocking or reporting.
 */
package userdetail

import app.presenter.PresenterView
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

interface UserDetailView : PresenterView {
    fun showUser(user: User, userDetailConfig: UserDetailConfiguration)
    /**
     * The empty default means a view that ignores the profile's configuration need not override
     * this.
     */
    fun showProfileConfiguration(configuration: ProfileDetailConfiguration) {}
    fun showError(message: String?)
    fun showConnectionError()
    fun showLoading()
    fun hideLoading()
    fun showUserNotFound()
    fun onUserBlocked()
    fun onUserUnblocked()
    fun onUserReported()
}
