/*
 * Hosts a DeleteAccountFragment for the user id from the launching intent and reacts to its
 * outcome: confirming closes this activity, dismissing hands off to Navigator. The fragment is
 * added only when none exists under its tag, so a fragment restored after recreation is reused.
 * Because showRouterFragment sets the listener only on a newly created fragment, onResume
 * reattaches this activity to whichever fragment is present and onDestroy detaches it.
 */
package com.welmelio.guudjob.userinterface.user.delete

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.account.DeleteAccountFragment
import app.util.Navigator
import com.welmelio.guudjob.R

class DeleteUserActivity : AppCompatActivity(), DeleteAccountFragment.Listener {
    /**
     * A missing extra falls back to an empty string instead of failing, so the fragment is always
     * built with a non-null id.
     */
    private val userId: String by lazy { intent.getStringExtra(EXTRA_USER_ID) ?: ""}

    private fun findRouterFragment(): DeleteAccountFragment? {
        return supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) as? DeleteAccountFragment
    }

    private fun showRouterFragment() {
        if (findRouterFragment() == null) {
            val fragment = DeleteAccountFragment.newInstance(userId)
            fragment.setListener(this)
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, fragment, TAG_FRAGMENT)
                .commit()
        }
    }

    override fun onConfirmed() {
        finish()
    }

    override fun onDismissed() {
        Navigator.navigate(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        showRouterFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        findRouterFragment()?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        findRouterFragment()?.setListener(this)
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        private const val TAG_FRAGMENT = "fragment"
    }

}
