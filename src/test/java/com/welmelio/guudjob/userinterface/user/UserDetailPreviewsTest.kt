/*
 * Opens user "3"'s page as ana and reads the cards in ratingsContainer by position: index 1 is
 * internal ratings and index 2 is recognitions. It waits until there are three cards, the internal
 * list has one row and the recognitions' empty state is visible. Then it checks titles and texts
 * through the text helper. Tapping the row and then the more button each start one activity, taken
 * in turn from the shadow's queue, and both intents carry "3".
 */
package com.welmelio.guudjob.userinterface.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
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

/** A user's page previews the ratings of each kind the profile's configuration lets the viewer see. */
@RunWith(RobolectricTestRunner::class)
class UserDetailPreviewsTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * findViewById returns null for an id missing under this view, and reading text on it then
     * throws a NullPointerException.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun colleaguePageShowsInternalRatingsAndRecognitionsCards() {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java.name)
            .putExtra("userId", "3")
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        val cards = activity.findViewById<ViewGroup>(R.id.ratingsContainer)
        // && short-circuits, so cards 1 and 2 are read only once three exist, and no assertion
        // sees a card before its row or empty state is set.
        waitFor { cards.childCount == 3 && cards.getChildAt(1).findViewById<RecyclerView>(R.id.ratingsList).childCount == 1 &&
            cards.getChildAt(2).findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        // Public ratings, internal ratings, recognitions: Carol has one internal rating and no recognition.
        val internal = cards.getChildAt(1)
        val recognitions = cards.getChildAt(2)
        assertEquals("Internal ratings received", internal.text(R.id.ratingsTitle))
        // The first row's comment must match Carol's only internal rating.
        assertEquals("Always helpful", internal.findViewById<RecyclerView>(R.id.ratingsList).getChildAt(0).text(R.id.ratingItemComment))
        assertEquals("Recognitions received", recognitions.text(R.id.ratingsTitle))
        assertEquals("No recognitions received yet", recognitions.text(R.id.emptyStateTitle))

        // Each nextStartedActivity call takes one intent off this shadow's queue, so detail holds
        // the row's start and all holds the button's start.
        val started = shadowOf(activity)
        internal.findViewById<RecyclerView>(R.id.ratingsList).getChildAt(0).performClick()
        val detail = started.nextStartedActivity
        assertEquals(InternalRatingDetailActivity::class.java.name, detail.component!!.className)
        // The rated user's id travels as destinationParam, while the full list below receives it
        // as profileId.
        assertEquals("3", detail.getStringExtra("destinationParam"))
        internal.findViewById<View>(R.id.moreRatingsButton).performClick()
        val all = started.nextStartedActivity
        assertEquals(InternalRatingsReceivedActivity::class.java.name, all.component!!.className)
        assertEquals("3", all.getStringExtra("profileId"))
    }
}
