/*
 * Shows a user's detail screen: a UserDetailFragment built from the intent's user id, rating flag
 * and launch action, with a bottom navigation bar below it. The companion object builds the
 * launching intents. start and startFromFragment pass all three extras through IntentHelper.
 * currentUserIntent carries only the session user's id, so the activity then reads createRating as
 * false and launchAction as null. The user-id extra is required: every intent must carry it for
 * onCreate to succeed.
 */
package com.welmelio.guudjob.userinterface.user.detail.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import intents.IntentHelper
import app.main.BottomNavigationFragment
import session.AppSession
import app.userdetail.UserDetailFragment
import com.welmelio.guudjob.R

class UserDetailActivity : AppCompatActivity() {
    /**
     * Travels as a serializable extra, which Kotlin enums support.
     */
    enum class LaunchAction { RECOGNITION, FEEDBACK }

    /**
     * Read lazily, so an intent without the user id throws on first access, inside
     * showUserDetailFragment during onCreate.
     */
    private val userId: String by lazy { intent.getStringExtra(EXTRA_USER_ID)!! }
    private val createRating: Boolean by lazy { intent.getBooleanExtra(EXTRA_CREATE_RATING, false) }
    /**
     * The nullable cast turns an absent extra into null rather than throwing.
     */
    private val launchAction: LaunchAction? by lazy { intent.getSerializableExtra(EXTRA_LAUNCH_ACTION) as LaunchAction? }

    /**
     * Unlike the detail fragment, this is replaced on every onCreate without a tag check, so
     * recreation swaps in a fresh instance.
     */
    private fun showBottomNavigation() {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.bottomNavigationFragment,
                BottomNavigationFragment.newInstance(2),
                TAG_BOTTOM_NAVIGATION
            )
            .commit()
    }

    private fun showUserDetailFragment() {
        // The tag check keeps a fragment restored by the fragment manager after recreation instead
        // of stacking a second one.
        if (supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    UserDetailFragment.newInstance(userId, createRating, launchAction),
                    TAG_FRAGMENT
                )
                .commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_detail)
        showUserDetailFragment()
        showBottomNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home (up) button behaves exactly like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_CREATE_RATING = "createRating"
        private const val EXTRA_LAUNCH_ACTION = "launchAction"
        private const val EXTRA_USER_ID = "userId"
        private const val TAG_BOTTOM_NAVIGATION = "bottom_navigation"
        private const val TAG_FRAGMENT = "fragment"

        private fun buildIntent(context: Context, userId: String): Intent =
            Intent(context, UserDetailActivity::class.java).putExtra(EXTRA_USER_ID, userId)

        fun currentUserIntent(context: Context): Intent {
            // Reads the current user id from AppSession on each call, so the intent reflects
            // whoever is signed in at that moment.
            return buildIntent(context, AppSession.getInstance().getCurrentUserId(context))
        }

        fun start(
            context: Context,
            userId: String,
            createRating: Boolean = false,
            launchAction: LaunchAction? = null
        ) {
            IntentHelper.startActivity(
                context,
                UserDetailActivity::class.java,
                EXTRA_USER_ID to userId,
                EXTRA_CREATE_RATING to createRating,
                EXTRA_LAUNCH_ACTION to launchAction
            )
        }

        fun startFromFragment(
            fragment: Fragment,
            userId: String,
            createRating: Boolean = false,
            launchAction: LaunchAction? = null
        ) {
            // A fragment not attached to an activity has no context to launch from, so nothing
            // happens in that case.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity,
                    UserDetailActivity::class.java,
                    EXTRA_USER_ID to userId,
                    EXTRA_CREATE_RATING to createRating,
                    EXTRA_LAUNCH_ACTION to launchAction
                )
            }
        }
    }

}
