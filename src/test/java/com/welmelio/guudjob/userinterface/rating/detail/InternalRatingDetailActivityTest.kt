/*
 * Opens the internal received list for profile "3", taps its first row, and drives the detail
 * screen that row starts. The detail screen holds a fragment tagged "detail", which holds child
 * fragments tagged "like" and "reply". The test waits for each child's view before it touches it.
 * Like and reply results are read straight from the backend rule's stored ratings.
 */
package com.welmelio.guudjob.userinterface.rating.detail

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** An internal rating's detail as a row of the internal received list opens it: its like and reply go to the internal routes. */
@RunWith(RobolectricTestRunner::class)
class InternalRatingDetailActivityTest {

    @get:Rule
    val backend = Backend("carol")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the stored rating again on each call, so polls see the latest likes and replies; first
     * throws if no rating has id "3".
     */
    private fun rating() = backend.server.stored("ratings").first { it.get("id").asString == "3" }

    @Test
    fun theListRowOpensTheRatingWhichTakesALikeAndAReply() {
        val list = Robolectric.buildActivity(InternalRatingsReceivedActivity::class.java,
            Intent(app, InternalRatingsReceivedActivity::class.java).putExtra("profileId", "3")).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.ratingsList)
        waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out the list makes it create its row views; without this,
        // getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 2000)
        rows.getChildAt(0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(InternalRatingDetailActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(InternalRatingDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.ratingDetailComment).text.toString() == "Always helpful" }
        assertEquals("Bob Lopez", activity.findViewById<TextView>(R.id.ratingDetailUser).text.toString())
        assertEquals("rated you", activity.findViewById<TextView>(R.id.ratingDetailAction).text.toString())
        // Internal ratings have no report route: the menu doesn't offer it.
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.action_report_block).isVisible)

        val detail: Fragment = activity.supportFragmentManager.findFragmentByTag("detail")!!
        // The like child fragment is added after the detail loads, so the test waits for its view.
        waitFor { detail.childFragmentManager.findFragmentByTag("like")?.view != null }
        val like = detail.childFragmentManager.findFragmentByTag("like")!!.requireView().findViewById<TextView>(R.id.likeView)
        like.performClick()
        // The label changes from an empty heart with 0 to a full heart with the new count.
        waitFor { like.text.toString() == "♥ 1" }
        // The like is stored with user id "3".
        assertEquals("3", rating().getAsJsonArray("likes")[0].asJsonObject.get("user_id").asString)

        activity.findViewById<View>(R.id.ratingDetailReply).performClick()
        waitFor { detail.childFragmentManager.findFragmentByTag("reply")?.view != null }
        // The reply screen is a dialog fragment in the detail fragment's child manager.
        val reply = detail.childFragmentManager.findFragmentByTag("reply") as DialogFragment
        reply.requireView().findViewById<EditText>(R.id.rating_reply_comment).setText("Thanks, Bob")
        reply.requireView().findViewById<View>(R.id.rating_reply_send).performClick()
        // Polls until a replies array exists before it reads the first entry.
        waitFor { rating().has("replies") }
        assertEquals("Thanks, Bob", rating().getAsJsonArray("replies")[0].asJsonObject.get("comment").asString)
    }
}
