/*
 * Opens the ratings received by one profile, hosted by RatingsActivity. The companion start passes
 * the profile id as an extra, which is read back lazily to build a ProfileFragment for it.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.external

import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import profile.ProfileFragment
import intents.IntentHelper
import ratings.RatingsActivity
import ratings.RatingsFragment

class RatingsReceivedActivity : RatingsActivity() {

    /**
     * Read once, on first use; a missing extra becomes an empty string.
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
        return ProfileFragment.newInstance(getProfileId())
    }

    companion object {

        fun start(fragment: Fragment, profileId: String) {
            // Skipped silently when the fragment has no activity.
            fragment.activity?.let { activity ->
                IntentHelper.startActivity(
                    activity, RatingsReceivedActivity::class.java, *arrayOf(
                        "profileId" to profileId))
            }
        }
    }

}
