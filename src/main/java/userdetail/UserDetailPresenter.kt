package userdetail

import app.presenter.BasePresenter
import app.presenter.PresenterView
import app.presenter.ShowProgressState
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.UserEntity
import com.welmelio.guudjob.android.restV1.interfaces.IUserDetailInterface
import com.welmelio.guudjob.android.restV1.mapper.UserMapper

/**
 * Loads a user with what the signed-in user may do on their page, once, and shows it to every
 * view attached after.
 */
class UserDetailPresenter(userId: String, services: RestServices = RestServices.getInstance()) : BasePresenter() {

    private class ShowUserState(private val user: User, private val configuration: UserDetailConfiguration) : ViewState() {
        override fun apply(view: PresenterView) {
            super.apply(view)
            view.setProgressVisible(false)
            (view as UserDetailView).showUser(user, configuration)
        }
    }

    init {
        state = ShowProgressState()
        services.getUser(userId, object : IUserDetailInterface {
            override fun onSuccess(user: UserEntity, configuration: UserDetailConfiguration) {
                state = ShowUserState(UserMapper.transform(user), configuration)
            }

            override fun onAccessThroughMapalError() = this@UserDetailPresenter.onAccessThroughMapalError()
            override fun onAuthenticationFailure() = this@UserDetailPresenter.onAuthenticationFailure()
            override fun onForbiddenFailure() = this@UserDetailPresenter.onForbiddenFailure()
            override fun onNetworkFailure() = this@UserDetailPresenter.onNetworkFailure()
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                this@UserDetailPresenter.onEmailNotConfirmed(email)
            override fun onUnknownFailure(e: Exception?) = this@UserDetailPresenter.onUnknownFailure()
            override fun onUserBanned() = this@UserDetailPresenter.onUserBanned()
            override fun onUserBlocked() = this@UserDetailPresenter.onUserBlocked()
            override fun onUserNoLongerExists() = this@UserDetailPresenter.onUserNoLongerExists()
        })
    }
}
