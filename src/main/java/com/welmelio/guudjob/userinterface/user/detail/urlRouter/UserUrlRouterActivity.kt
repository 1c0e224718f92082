/*
 * Resolves a user slug through a UserUrlRouterFragment and reacts to its answer by opening the
 * user detail or showing a toast, finishing in each case. The fragment is added once under a tag
 * and found again by that tag. The activity lends it an ActivityRouteListener only between
 * onResume and onPause.
 */
package com.welmelio.guudjob.userinterface.user.detail.urlRouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import user.urlrouter.ActivityRouteListener
import user.urlrouter.UserUrlRouterFragment

/**
 * Opens a user's public address (its slug): the user page once the user is found, or the failure,
 * after which it closes.
 */
class UserUrlRouterActivity : AppCompatActivity() {

    private val routerFragment: UserUrlRouterFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_ROUTER) as UserUrlRouterFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        // After recreation the tagged fragment is found again and is not added twice.
        if (routerFragment == null) {
            // The slug extra must be present, as createIntent sets it; without it the !! throws.
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, UserUrlRouterFragment.newInstance(intent.getStringExtra(EXTRA_SLUG)!!), TAG_ROUTER)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        routerFragment?.setListener(ActivityRouteListener(this))
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener keeps the fragment from calling a paused activity.
        routerFragment?.setListener(null)
    }

    fun showUserNotFoundError() = close(R.string.user_url_not_found)

    fun showPermissionDeniedError() = close(R.string.error_permission_denied_to_view_resource)

    fun showNetworkError() = close(R.string.popup_text_network_error)

    fun openUserDetail(userId: String) {
        UserDetailActivity.start(this, userId)
        // Finishing takes the router off the back stack, so going back from the user page does not
        // return to it.
        finish()
    }

    private fun close(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        finish()
    }

    companion object {
        private const val EXTRA_SLUG = "slug"
        private const val TAG_ROUTER = "router"

        fun createIntent(context: Context, slug: String): Intent =
            Intent(context, UserUrlRouterActivity::class.java).putExtra(EXTRA_SLUG, slug)
    }
}
