/*
 * Starts loading a profile by slug as soon as it is constructed, and keeps the latest outcome as a
 * RouterState. Each new state is stored and immediately replayed on the bound fragment. Binding
 * replays the stored state again, so a result that arrived while no fragment was attached is
 * delivered on the next bind.
 */
package app.drametro

import android.content.Context
import actions.ProfileLoader
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class ProfilePresenter(slug: String, context: Context = Guudjob.getInstance()): BasePresenter(context) {

    private var state: RouterState = EmptyWidget()

    init {
        ProfileLoader().loadProfile(slug, ProfileLoadCallback(this))
    }

    override fun onBind(fragment: OldPresenterFragment?) {
        super.onBind(fragment)
        applyState()
    }

    override fun onLoading() {
        setState(LoadingState())
    }

    override fun onForbiddenFailure() {
        setState(ForbiddenFailureState())
    }

    override fun onNetworkFailure() {
        setState(NetworkFailureState())
    }

    fun onProfileLoaded(profile: Profile?) {
        // A missing profile or user gives a null id, which still replaces the current state.
        setState(UserIdState(profile?.user?.id))
    }

    fun setState(value: RouterState) {
        state = value
        applyState()
    }

    // Replays the current state on the bound fragment, if any
    private fun applyState() {
        (fragment as ProfileRouterFragment?)?.let {
            state.applyTo(it)
        }
    }
}
