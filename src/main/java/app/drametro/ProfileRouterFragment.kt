/*
 * Owns a ProfilePresenter built from the slug argument and relays that presenter's states to an
 * optional ProfileRouterListener. The presenter reaches the dispatch methods through
 * RouterState.applyTo. With no listener set, each dispatch is dropped, and it is not queued for a
 * later listener.
 */
package app.drametro

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

class ProfileRouterFragment: OldPresenterFragment() {

    private var slug: String? = null
    private var listener: ProfileRouterListener? = null

    override fun createPresenter(): BasePresenter {
        // newInstance always writes the key, but a null slug reads back as null, so creating the
        // presenter then throws.
        val slug = arguments?.getString(SLUG) ?: throw RuntimeException("Missing argument slug")
        return ProfilePresenter(slug)
    }

    fun dispatchUserId(value: String?) {
        // A null id is never forwarded, so the listener gets no success call for a profile without
        // a user.
        value?.let {
            listener?.onSuccess(value)
        }
        this.slug = value
    }

    fun dispatchLoading() {
        listener?.onLoading()
    }

    fun dispatchForbiddenFailure() {
        listener?.onForbiddenFailure()
    }

    fun dispatchNetworkFailure() {
        listener?.onNetworkFailure()
    }

    fun setListener(listener: ProfileRouterListener?) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ProfileRouterListener {
        fun onLoading()
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onSuccess(userId: String)
    }

    companion object {
        /**
         * Every instance must be created here, because createPresenter requires the slug argument.
         */
        fun newInstance(slug: String?): ProfileRouterFragment {
            val fragment = ProfileRouterFragment()
            val arguments = Bundle()
            arguments.putString(SLUG, slug)
            fragment.arguments = arguments
            return fragment
        }
    }

}

private const val SLUG = "slug"
