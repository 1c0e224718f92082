/*
 * Routes into regular rating creation. The router shows a CanRateFragment for the intent's
 * profileId, and launchActivity starts CreateRegularRatingActivity with the id as its "profileId"
 * extra. launch opens this router for a result from a fragment, using the same extra key that
 * profileId reads back.
 */
package com.welmelio.guudjob.userinterface.rating.router

import app.rating.flow.CanRateFragment
import com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingActivity
import org.jetbrains.anko.internals.AnkoInternals

class CreateRegularRatingRouterActivity : RouterActivity() {

    /**
     * The lazy profileId throws here if the intent lacks the extra.
     */
    protected val profileId by lazy { intent.getStringExtra("profileId")!! }

    override fun createFragment(): CanRateFragment = CanRateFragment.newInstance(profileId)

    override fun launchActivity() {
        // Here the target activity class and profile id go to AnkoInternals.internalStartActivity
        // instead of a launch method on the target.
        AnkoInternals.internalStartActivity(this, CreateRegularRatingActivity::class.java,
                arrayOf("profileId" to profileId))
    }

    companion object {

        fun launch(fragment: androidx.fragment.app.Fragment, requestCode: Int, profileId: String) {
            // A fragment without a context gives a null intent here.
            fragment.startActivityForResult(fragment.context?.let { AnkoInternals.createIntent(it, CreateRegularRatingRouterActivity::class.java,
                    arrayOf("profileId" to profileId)) }, requestCode)
        }
    }
}
