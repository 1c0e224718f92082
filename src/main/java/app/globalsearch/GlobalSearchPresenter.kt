/*
 * Loads the current user through UserRepository and passes the result on to the
 * GlobalSearchActivity given at construction.
 */
package app.globalsearch

import android.content.Context
import app.actions.UserRepository
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity

class GlobalSearchPresenter(private val context: Context, private val activity: GlobalSearchActivity ) : BasePresenter(
    context
) {
    fun load() {
        val actionsRepository = UserRepository()
        // The presenter is wrapped in GlobalSearchCallback, and false is passed as the second
        // argument.
        actionsRepository.fetchUser(GlobalSearchCallback(this), false)
    }

    fun showUser(currentUser: User) {
        activity.onUserLoaded(currentUser)
    }
}
