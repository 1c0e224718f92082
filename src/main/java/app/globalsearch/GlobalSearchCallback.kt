/*
 * Passes a loaded user to GlobalSearchPresenter.showUser and ignores the configuration.
 * onUserLoadFailed keeps the Listener's empty default.
 */
package app.globalsearch

import app.actions.UserRepository
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

/**
 * Hands the loaded user to the global search.
 */
class GlobalSearchCallback(private val presenter: GlobalSearchPresenter) : UserRepository.Listener {

    override fun onUserLoaded(userInfo: User, configuration: UserDetailConfiguration?) {
        presenter.showUser(userInfo)
    }
}
