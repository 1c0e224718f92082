/*
 * Presenter for a user's page. On construction it starts loading, and it keeps only the latest
 * ViewState, which BasePresenter applies to the attached view. The user is fetched first, and the
 * mapped user and its configuration become a ShowUserState. Then that user's first profile, if
 * there is one, is fetched, and the state is rebuilt with the profile's configuration. Both
 * callbacks extend Failures, so every REST failure goes to the presenter's own handlers.
 */
package userdetail

import app.presenter.BasePresenter
import app.presenter.PresenterView
import app.presenter.ShowProgressState
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.interfaces.IUserDetailInterface
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

/**
 * Loads a user with what the signed-in user may do on their page, then what the page of the
 * user's profile may show, once each, and shows it to every
 * view attached after.
 */
class UserDetailPresenter(userId: String, services: RestServices = RestServices.getInstance()) : BasePresenter() {

    private class ShowUserState(
        private val user: User,
        private val configuration: UserDetailConfiguration,
        private val profileConfiguration: ProfileDetailConfiguration? = null
    ) : ViewState() {
        /**
         * The base state is applied first, then progress is hidden; the cast means the attached
         * view must be a UserDetailView.
         */
        override fun apply(view: PresenterView) {
            super.apply(view)
            view.setProgressVisible(false)
            (view as UserDetailView).showUser(user, configuration)
            // Null until the profile has loaded, so until then only the header is shown.
            profileConfiguration?.let { view.showProfileConfiguration(it) }
        }
    }

    /** The failures of both loads, handed to this presenter. */
    private abstract inner class Failures : IRestInterface {
        /**
         * Being an inner class, it can forward each failure to the enclosing presenter's handler.
         */
        override fun onAccessThroughMapalError() = this@UserDetailPresenter.onAccessThroughMapalError()
        override fun onAuthenticationFailure() = this@UserDetailPresenter.onAuthenticationFailure()
        override fun onForbiddenFailure() = this@UserDetailPresenter.onForbiddenFailure()
        override fun onNetworkFailure() = this@UserDetailPresenter.onNetworkFailure()
        /**
         * Only the e-mail is passed on; the user id and tokens are dropped.
         */
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
            this@UserDetailPresenter.onEmailNotConfirmed(email)
        override fun onUnknownFailure(e: Exception?) = this@UserDetailPresenter.onUnknownFailure()
        override fun onUserBanned() = this@UserDetailPresenter.onUserBanned()
        override fun onUserBlocked() = this@UserDetailPresenter.onUserBlocked()
        override fun onUserNoLongerExists() = this@UserDetailPresenter.onUserNoLongerExists()
    }

    init {
        // The progress state stands until the user arrives.
        state = ShowProgressState()
        services.getUser(userId, object : Failures(), IUserDetailInterface {
            override fun onSuccess(user: UserEntity, configuration: UserDetailConfiguration) {
                val shown = UserMapper.transform(user)
                // The state is set before the profile is fetched, so the user still shows when the
                // user has no profiles or the profile load fails.
                state = ShowUserState(shown, configuration)
                // What the page may show besides the header comes with the user's profile.
                val profileId = shown.profiles?.firstOrNull()?.id ?: return
                services.getProfile(profileId, object : Failures(), IProfileInterface {
                    override fun onSuccess(profile: ProfileEntity, profileConfiguration: ProfileDetailConfiguration?) {
                        // Replaces the state with one that shows the same user again, now with the
                        // profile's configuration.
                        state = ShowUserState(shown, configuration, profileConfiguration)
                    }
                })
            }
        })
    }
}
