/*
 * Routes into internal rating creation. The router shows an InternalRateFragment for the intent's
 * profileId, and launchActivity starts CreateInternalRatingActivity with that id. launch opens
 * this router for a result from a fragment.
 */
package com.welmelio.guudjob.userinterface.rating.router

import app.rating.flow.InternalRateFragment
import com.welmelio.guudjob.userinterface.rating.creation.internal.CreateInternalRatingActivity
import org.jetbrains.anko.internals.AnkoInternals

class CreateInternalRatingRouterActivity : RouterActivity() {

    /**
     * Throws on first access if the intent has no profileId extra.
     */
    protected val profileId by lazy { intent.getStringExtra("profileId")!! }

    override fun createFragment(): InternalRateFragment = InternalRateFragment.newInstance(profileId)

    override fun launchActivity() {
        CreateInternalRatingActivity.start(this, profileId)
    }

    companion object {

        fun launch(fragment: androidx.fragment.app.Fragment, requestCode: Int, profileId: String) {
            // A fragment without a context gives a null intent here.
            fragment.startActivityForResult(fragment.context?.let { AnkoInternals.createIntent(it, CreateInternalRatingRouterActivity::class.java,
                    arrayOf("profileId" to profileId)) }, requestCode)
        }
    }
}
