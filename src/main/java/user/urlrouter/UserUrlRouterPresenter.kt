/*
 * Starts the slug lookup as soon as it is constructed and turns each outcome into a
 * FragmentAction, which is stored and then performed on the attached fragment. Because attach
 * performs the stored action again, a result that arrives while no fragment is attached is
 * delivered later, and each re-attach repeats the latest result.
 */
package user.urlrouter

import android.content.Context
import app.actions.ActionsClient
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

internal class UserUrlRouterPresenter(
    slug: String,
    context: Context = Guudjob.getInstance()
): BasePresenter(context) {

    // Latest result, replayed on the fragment whenever one attaches
    private var action: FragmentAction = NoOpFragmentAction()

    init {
        val callback = PresenterCallback(this)
        val client = ActionsClient()

        client.fetch(slug, callback)
    }

    fun handleSuccess(userId: String) {
        setAction(SuccessFragmentAction(userId))
    }

    private fun applyAction() {
        // If no fragment is attached, the action waits until attach replays it.
        val fragment = fragment as UserUrlRouterFragment? ?: return
        action.perform(fragment)
    }

    override fun onForbiddenFailure() {
        setAction(ForbiddenFragmentAction())
    }

    override fun onGenericFailure() {
        setAction(GenericFailureFragmentAction())
    }

    override fun onNetworkFailure() {
        setAction(NetworkFailureFragmentAction())
    }

    override fun attach(fragment: OldPresenterFragment) {
        super.attach(fragment)

        applyAction()
    }

    /**
     * A later outcome replaces the stored one.
     */
    fun setAction(action: FragmentAction) {
        this.action = action

        applyAction()
    }

}
