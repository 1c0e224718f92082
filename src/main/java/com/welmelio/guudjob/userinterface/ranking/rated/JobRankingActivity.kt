/*
 * Started from a fragment with the user id as an extra, it sets the ranking title and gives its
 * base class a JobRankingFragment for that user, passing false as the second argument.
 */
package com.welmelio.guudjob.userinterface.ranking.rated

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.main.ToolbarActivity
import com.welmelio.guudjob.R
import ranking2.JobRankingFragment

/**
 * The whole job ranking of a user, opened from the limited ranking on the user's page.
 */
class JobRankingActivity : ToolbarActivity() {
    companion object {
        private const val USER_ID = "userId"

        fun start(fragment: Fragment, userId: String) {
            fragment.startActivity(Intent(fragment.requireContext(), JobRankingActivity::class.java).putExtra(USER_ID, userId))
        }
    }

    /**
     * Read on first use; the !! throws if the activity was started without the extra, which start
     * puts.
     */
    private val userId by lazy { intent.getStringExtra(USER_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.job_ranking_title)
    }

    override fun createFragment(): Fragment = JobRankingFragment.newInstance(userId, false)
}
