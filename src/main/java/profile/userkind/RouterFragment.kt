/*
 * Hosts the screen that routes the user after a kind is chosen, creating a RouterPresenter for it
 * and passing results to a Listener supplied by the owner. Each of the three error callbacks first
 * runs the base handling and then asks the listener to refresh. A selection delivered through
 * RouterView is forwarded unchanged to the listener. With no listener set, errors get only the
 * base handling and selections are dropped.
 */
package profile.userkind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presenter.BaseFragment
import com.welmelio.guudjob.R

class RouterFragment : BaseFragment(), RouterView {
    var listener: Listener? = null

    override fun createPresenter(): RouterPresenter {
        return RouterPresenter()
    }

    override fun showPermissionDeniedError() {
        super.showPermissionDeniedError()
        listener?.onRefresh()
    }

    override fun showGenericError() {
        super.showGenericError()
        listener?.onRefresh()
    }

    override fun showNetworkError() {
        super.showNetworkError()
        listener?.onRefresh()
    }

    /**
     * Receives the selection from UserKindAction and hands it on; profileId may be null.
     */
    override fun onSelected(isRater: Boolean, profileId: String?) {
        listener?.onSelected(isRater, profileId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.router, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onRefresh()
        fun onSelected(isRater: Boolean, profileId: String?)
    }

    companion object {
        fun newInstance(): RouterFragment {
            val fragment = RouterFragment()
            return fragment
        }
    }
}
