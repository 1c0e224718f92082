/*
 * Opens a list of acknowledgements received by one profile. The companion start puts the profile
 * id into an intent extra, and the activity reads it back lazily when RatingsActivity asks for the
 * fragment to host, under its own bar title.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement

import acknowledgements.AcknowledgementsFragment
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import intents.IntentHelper
import ratings.RatingsActivity
import ratings.RatingsFragment

class ReceivedAcknowledgementsActivity : RatingsActivity() {

    /**
     * Read once, on first use; a missing extra becomes an empty string rather than null.
     */
    private val profileIdLazy by lazy {
        intent.getStringExtra("profileId") ?: ""
    }

    private fun getProfileId(): String {
        return profileIdLazy
    }


    override fun getTitleText(): String {
        return getString(R.string.received_acknowledgements_bar_title)
    }

    override fun createRatingsFragment(): RatingsFragment {
        return AcknowledgementsFragment.factory.create(getProfileId())
    }

    companion object {

        fun start(fragment: Fragment, profileId: String) {
            // Does nothing when the fragment is no longer attached to an activity.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity, ReceivedAcknowledgementsActivity::class.java,
                    *arrayOf("profileId" to profileId))
            }
        }
    }

}
