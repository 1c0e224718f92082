/*
 * Opens the internal ratings received by one profile inside RatingsActivity. The profile id
 * travels as an intent extra from the companion start and is read back lazily when the fragment
 * for this screen is created.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.internal

import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import internalratings.InternalRatingsFragment
import intents.IntentHelper
import ratings.RatingsActivity
import ratings.RatingsFragment

class InternalRatingsReceivedActivity : RatingsActivity() {

    /**
     * Read once, on first use; a missing extra yields an empty string, never null.
     */
    private val profileIdLazy by lazy {
        intent.getStringExtra("profileId") ?: ""
    }

    private fun getProfileId(): String {
        return profileIdLazy
    }


    override fun getTitleText(): String {
        return getString(R.string.ratings_received_bar_title)
    }

    override fun createRatingsFragment(): RatingsFragment {
        return InternalRatingsFragment.factory.create(getProfileId())
    }

    companion object {

        /**
         * No activity is started if the fragment is detached.
         */
        fun start(fragment: Fragment, profileId: String) {
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity, InternalRatingsReceivedActivity::class.java,
                    *arrayOf("profileId" to profileId))
            }
        }
    }

}
