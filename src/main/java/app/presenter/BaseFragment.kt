/*
 * Base fragment that keeps its presenter alive across configuration changes by holding it in the
 * PresenterManager under a key saved in the instance state bundle. onCreate either registers a new
 * presenter or looks one up by that key. onResume attaches this fragment as the presenter's view
 * and onPause detaches it. onDestroy unregisters the key unless the activity is only changing
 * configuration. The PresenterView callbacks turn presenter states into toasts, progress
 * visibility and navigation.
 */
package app.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.extensions.showToast
import app.util.Navigator
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.common.presenter.PresenterManager

abstract class BaseFragment : Fragment(), PresenterView {

    protected lateinit var presenter: BasePresenter
    private lateinit var presenterKey: String
    /**
     * Emptied by the default clearViews when the fragment's view is destroyed.
     */
    val cachedViews = mutableMapOf<Any, Any>()

    protected abstract fun createPresenter(): BasePresenter

    private val progressView: View?
        get() = view?.findViewById<View>(R.id.progress)


    private fun restorePresenter(bundle: Bundle) {
        presenterKey = bundle.getString("presenterKey", "")
        val presenterManager = PresenterManager.getInstance()
        // restorePresenterOrCreate catches UnregisteredPresenterException from this lookup and
        // registers a fresh presenter with a new key, so state held by the lost presenter is not
        // recovered.
        presenter = presenterManager.getPresenter(presenterKey) as BasePresenter
    }

    private fun restorePresenterOrCreate(bundle: Bundle) {
        try {
            restorePresenter(bundle)
        } catch (e: PresenterManager.UnregisteredPresenterException) {
            registerNewPresenter()
        }

    }

    private fun registerNewPresenter() {
        presenter = createPresenter()
        presenterKey = PresenterManager.getInstance().registerPresenter(presenter)
    }

    override fun showUserNoLongerExistsError() {
        showToast(R.string.popup_text_user_no_longer_exists_error)
    }

    override fun showPermissionDeniedError() {
        showToast(R.string.error_permission_denied_to_view_resource)
    }

    override fun showGenericError() {
        showToast(R.string.popup_text_generic_error)
    }

    override fun showUserBlockedError() {
        showToast(R.string.popup_text_user_blocked_error)
    }

    override fun setProgressVisible(visible: Boolean) {
        progressView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showNetworkError() {
        showToast(R.string.popup_text_network_error)
    }

    override fun openEmail(email: String) {
        Navigator.openEmail(fragment = this, to = email)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            registerNewPresenter()
        } else {
            restorePresenterOrCreate(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skipping this during rotation lets the recreated fragment find the same presenter by its
        // saved key; with a null activity the presenter also stays registered.
        if (activity != null && !(activity as FragmentActivity).isChangingConfigurations) {

            val presenterManager = PresenterManager.getInstance()
            presenterManager.unregisterPresenter(presenterKey)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onPause() {
        super.onPause()
        // While detached, state changes are stored but not shown; onResume reattaches and replays
        // the current state.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("presenterKey", presenterKey)

    }

    open fun clearViews() {
        cachedViews.clear()
    }

    override fun openLogin() {
        Navigator.openLogin(fragment = this)
    }
}
