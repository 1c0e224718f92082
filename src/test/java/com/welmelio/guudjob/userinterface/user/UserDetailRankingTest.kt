/*
 * Drives UserDetailActivity under Robolectric against the Backend rule's server, signed in as ana,
 * and checks the ranking list and the progress block on a user's page. open builds the activity
 * from an intent with a userId extra, and rankingRows polls until the ranking rows have arrived
 * from the network. The second test follows clicks through Robolectric's record of started
 * activities, then builds the whole-ranking screen from the captured intent.
 */
package com.welmelio.guudjob.userinterface.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.ranking.rated.JobRankingActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** A user's page shows the job ranking, and the progress of the user's own profile. */
@RunWith(RobolectricTestRunner::class)
class UserDetailRankingTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * Targets the activity by class name and runs create, start and resume through setup, so its
     * views exist when it returns.
     */
    private fun open(userId: String): UserDetailActivity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java.name)
            .putExtra("userId", userId)
        return Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
    }

    /**
     * The !! below relies on waitFor throwing on timeout, so recycler is set whenever waitFor
     * returns.
     */
    private fun rankingRows(activity: UserDetailActivity, count: Int): List<View> {
        // The ranking's list is there once the profile's configuration has come.
        var recycler: RecyclerView? = null
        waitFor {
            // Searched inside rankingContainer so that only the ranking's list matches the shared
            // recycler id.
            recycler = activity.findViewById<View>(R.id.rankingContainer).findViewById(R.id.recycler)
            recycler?.visibility == View.VISIBLE && recycler?.childCount == count
        }
        return (0 until count).map { recycler!!.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun ownPageShowsProgressAndRanking() {
        val activity = open("1")
        // Ana's profile has one rating, a 5: the "Very good" tier of the scale of 10.
        waitFor { activity.findViewById<TextView>(R.id.ranking_progress_description_name)?.text?.toString() == "Very good" }
        // One rating of 5 shows with two decimals over the scale of ten: 5.00/10.
        assertEquals("5.00/10", activity.findViewById<View>(R.id.progressContainer).text(R.id.ranking_progress_points))
        val row = rankingRows(activity, 1).single()
        assertEquals("1", row.text(R.id.rankingPosition))
        assertEquals("Ana Garcia", row.text(R.id.nameTextView))
        assertEquals("5.0 rating", row.text(R.id.rankingRating))
    }

    @Test
    fun rankingOpensOtherUsersAndTheWholeRanking() {
        val activity = open("2")
        // User 2's ranking has two rows, and the viewed user's own row comes first.
        val rows = rankingRows(activity, 2)
        assertEquals(listOf("Bob Lopez", "Dan Banned"), rows.map { it.text(R.id.nameTextView) })
        // Another user's page shows no progress.
        assertNull(activity.findViewById<View>(R.id.progressContainer).findViewById<View>(R.id.ranking_progress_points))

        val started = shadowOf(activity)
        // nextStartedActivity takes started intents one at a time, so null here proves the first
        // click started nothing.
        rows[0].performClick()
        assertNull("the viewed user's own row opens nothing", started.nextStartedActivity)
        rows[1].performClick()
        val dan = started.nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, dan.component!!.className)
        assertEquals("4", dan.getStringExtra("userId"))

        activity.findViewById<View>(R.id.rankingContainer).findViewById<View>(R.id.more).performClick()
        val whole = started.nextStartedActivity
        assertEquals(JobRankingActivity::class.java.name, whole.component!!.className)
        // The intent carries the viewed user's id, 2, not the signed-in user's id, 1.
        assertEquals("2", whole.getStringExtra("userId"))
        // The whole ranking has no link to itself.
        val ranking = Robolectric.buildActivity(JobRankingActivity::class.java, whole).setup().get()
        val recycler = ranking.findViewById<RecyclerView>(R.id.recycler)
        waitFor { recycler.visibility == View.VISIBLE && recycler.childCount == 2 }
        // The more link is hidden but still keeps its space, because it is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, ranking.findViewById<View>(R.id.more).visibility)
    }
}
