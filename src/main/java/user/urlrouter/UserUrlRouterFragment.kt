/*
 * Hosts the lookup presenter and passes its results on to a listener. newInstance stores the slug
 * in the arguments, and createPresenter reads it back to start the lookup, so the fragment must be
 * built through newInstance. Presenter actions call the notify methods, which forward to the
 * listener set through setListener; if no listener is set, the notifications are dropped.
 */
package user.urlrouter

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

internal class UserUrlRouterFragment: OldPresenterFragment() {

    interface Listener {
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onGenericFailure()
        fun onSuccess(userId: String)
    }

    var entries = mutableMapOf<String, Any>()

    private var listener: Listener? = null

    override fun onDestroyView() {
        super.onDestroyView()

        clearEntries()
    }

    override fun createPresenter(): BasePresenter {
        // Both non-null assertions throw if the fragment was created without newInstance.
        val arguments = arguments!!
        val slug = arguments.getString(KEY_SLUG)!!

        return UserUrlRouterPresenter(slug)
    }

    fun clearEntries() {
        entries.clear()
    }

    fun notifyForbiddenFailure() {
        listener?.onForbiddenFailure()
    }

    fun notifyNetworkFailure() {
        listener?.onNetworkFailure()
    }

    fun notifyGenericFailure() {
        listener?.onGenericFailure()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * A null id is ignored, so the listener never receives one.
     */
    fun notifySuccess(userId: String?) {
        userId?.let {
            listener?.onSuccess(it)
        }
    }

    companion object Factory {

        private const val KEY_SLUG = "slug"

        fun newInstance(slug: String): UserUrlRouterFragment {
            val arguments = Bundle().apply {
                putString(KEY_SLUG, slug)
            }
            return UserUrlRouterFragment().apply {
                this.arguments = arguments
            }
        }

    }

}
