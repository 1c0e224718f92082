package com.welmelio.guudjob.userinterface.rating.router

import app.rating.flow.CanRateFragment
import com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingActivity
import p00.a_2

class CreateRegularRatingRouterActivity : RouterActivity() {

    /**
     * Throws on first access if the intent has no "profileId" extra. The launch method below
     * always puts one.
     */
    protected val profileId by lazy { intent.getStringExtra("profileId")!! }

    override fun createFragment(): CanRateFragment = CanRateFragment.newInstance(profileId)

    override fun launchActivity() {
        // Here the target activity class and profile id go to a_2.c instead of a launch method on
        // the target.
        a_2.c(this, CreateRegularRatingActivity::class.java,
                "profileId" to profileId)
    }

    companion object {

        fun launch(fragment: androidx.fragment.app.Fragment, requestCode: Int, profileId: String) {
            fragment.startActivityForResult(fragment.context?.let { a_2.a(it, CreateRegularRatingRouterActivity::class.java,
                    "profileId" to profileId) }, requestCode)
        }
    }
}
