/*
 * Checks the two received-ratings screens against the data the Backend rule serves while signed in
 * as ana. Each test starts its activity with a profileId extra and waits until the adapter has
 * rows. It then reads the comments of the laid-out rows through rows. The first test also clicks a
 * row and inspects the intent that the click starts.
 */
package com.welmelio.guudjob.userinterface.rating.list.received

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** The received-ratings lists, opened with the profile id their callers put in the intent. */
@RunWith(RobolectricTestRunner::class)
class RatingsReceivedActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * Lays the list out 1000 by 2000 so rows are attached as children, then returns each child's
     * comment text in screen order. Only rows that fit in that height are returned.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.ratingItemComment).text.toString()
        }
    }

    @Test
    fun showsTheRatingsTheProfileReceivedAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RatingsReceivedActivity::class.java).putExtra("profileId", "1")
        val activity = Robolectric.buildActivity(RatingsReceivedActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ratingsList)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        // Profile 1 has exactly one received rating showing.
        assertEquals(listOf("Great service"), rows(list))
        assertEquals("Fred Free", list.getChildAt(0).findViewById<TextView>(R.id.ratingItemUser).text.toString())

        // Clicking the row opens the regular detail screen for that rating, with destinationParam
        // set to 2 for this row.
        list.getChildAt(0).performClick()
        // Robolectric records the started intent instead of launching it, so the test reads it
        // back from the shadow.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RegularRatingDetailActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("destinationParam"))
    }

    @Test
    fun recognitionsListHoldsGroupRecognitionsOfTheProfileToo() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReceivedAcknowledgementsActivity::class.java).putExtra("profileId", "2")
        val activity = Robolectric.buildActivity(ReceivedAcknowledgementsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ratingsList)
        // Waiting for more than one row ensures both expected rows are bound before they are read.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }

        // Both rows are compared in the adapter's order, so a change of sorting breaks this check.
        assertEquals(listOf("Thanks for the launch help", "Closed the big deal"), rows(list))
    }
}
