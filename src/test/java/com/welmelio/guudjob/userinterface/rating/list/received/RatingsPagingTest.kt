/*
 * Checks that the received-ratings screen for profile 1 loads its ratings a page at a time. The
 * test first posts ratings over HTTP with rate and then builds the activity. It waits for the
 * first page and gives the list a real size, so that scrolling to the last row can ask for the
 * next page. The expected count of 12 relies on rate reaching the same server the activity reads
 * from, at the app's api_url.
 */
package com.welmelio.guudjob.userinterface.rating.list.received

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.waitFor
import java.net.HttpURLConnection
import java.net.URL

/** A received list shows a page, and scrolling to its end brings the next one. */
@RunWith(RobolectricTestRunner::class)
class RatingsPagingTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Posts one rating of profile 1 with value 4 as the given user, using a bearer token built
     * from the user's name. Unless the server answers 200, check fails the test with the status
     * and the error body.
     */
    private fun rate(user: String, comment: String) {
        val connection = URL(app.getString(R.string.api_url) + "v1/rates").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer token-$user")
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // The comment goes into the form body without URL encoding, so callers pass single plain
        // words such as Rating7.
        connection.outputStream.use { it.write("profile_id=1&value=4&comment=$comment".toByteArray()) }
        check(connection.responseCode == 200) { "$user $comment: " + connection.responseCode + " " + connection.errorStream?.reader()?.readText() }
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // 11 new ratings of Ana and the seeded one: 12, over a page of 10.
        for (n in 1..11) rate(if (n <= 5) "bob" else if (n <= 10) "carol" else "fred", "Rating$n")
        // The profileId extra, passed as a string, selects whose received ratings are listed.
        val activity = Robolectric.buildActivity(RatingsReceivedActivity::class.java,
            Intent(app, RatingsReceivedActivity::class.java).putExtra("profileId", "1")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.ratingsList)
        // Rows arrive after a server call, so the test polls until the adapter has any before
        // checking the page size.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Twelve ratings exist, but only the first page of 10 is bound.
        assertEquals(10, list.adapter!!.itemCount)

        // Robolectric lays nothing out by itself. An exact 1000 by 600 measure and layout gives
        // the list a viewport, so scrolling can bind rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 600)
        // Reaching position 9, the last row of the first page, asks for the next page; the wait
        // passes once its 2 rows arrive (10 + 2 = 12).
        list.scrollToPosition(9)
        waitFor { list.adapter!!.itemCount == 12 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 600)
        list.scrollToPosition(11)
        // The layout after scrollToPosition(11) binds the last row, so its view holder can be
        // found.
        list.layout(0, 0, 1000, 600)
        val last = list.findViewHolderForAdapterPosition(11)!!.itemView
        // Position 11 holds the seeded rating's comment rather than any RatingN, so the posted
        // ratings come before it in the list.
        assertEquals("Great service", last.findViewById<TextView>(R.id.ratingItemComment).text.toString())
    }
}
