/*
 * Resolves a slug handed in by createIntent through a ProfileRouterFragment kept in the fragment
 * manager under the "router" tag. That fragment holds a ProfileUrlRouterCallback around this
 * activity only between onResume and onPause. The public methods are the outcomes: openProfile
 * starts the user page, and either error shows a long toast. Each of them except showLoading
 * finishes this screen.
 */
package com.welmelio.guudjob.userinterface.profile.detail.urlRouter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.drametro.ProfileRouterFragment
import app.drametro.ProfileUrlRouterCallback
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

/**
 * Opens a profile's public address (its slug): the profile's user page once the profile is found,
 * or the failure, after which it closes.
 */
class ProfileUrlRouterActivity : AppCompatActivity() {

    /**
     * Looked up by tag on each read rather than kept in a field, so after recreation it returns
     * the fragment the manager restored.
     */
    private val routerFragment: ProfileRouterFragment?
        get() = supportFragmentManager.findFragmentByTag(TAG_ROUTER) as ProfileRouterFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        // After recreation the manager has already restored the router fragment, so one is added
        // only when none is found.
        if (routerFragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, ProfileRouterFragment.newInstance(intent.getStringExtra(EXTRA_SLUG)), TAG_ROUTER)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        routerFragment?.setListener(ProfileUrlRouterCallback(this))
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so the fragment holds no listener pointing at an activity that is not
        // in the foreground.
        routerFragment?.setListener(null)
    }

    /** The layout's progress shows until an answer comes. */
    fun showLoading() {}

    fun showForbiddenError() = close(R.string.error_permission_denied_to_view_resource)

    fun showNetworkError() = close(R.string.popup_text_network_error)

    fun openProfile(userId: String) {
        // Finishing after starting the user page takes this screen out of the back stack.
        UserDetailActivity.start(this, userId)
        finish()
    }

    private fun close(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        finish()
    }

    companion object {
        private const val EXTRA_SLUG = "slug"
        private const val TAG_ROUTER = "router"

        fun createIntent(context: Context, slug: String?): Intent =
            Intent(context, ProfileUrlRouterActivity::class.java).putExtra(EXTRA_SLUG, slug)
    }
}
