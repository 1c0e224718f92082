/*
 * Builds the group recognition screen from an intent and drives its steps: choose people from
 * search or from a "profiles" extra, name the group, pick a reason and comment, then send. The
 * toolbar's next item moves to each step, and the test detects each step by waiting for its views
 * to appear. The tests then check the stored rating in the backend rule and the intent sent to the
 * home screen. They also check the toasts for the lower bound of two people and the upper bound of
 * nine.
 */
package com.welmelio.guudjob.userinterface.rating.creation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.CreateGroupAcknowledgementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.waitFor
import java.time.Duration

/** A group recognition, from the intent the search screen's menu builds. */
@RunWith(RobolectricTestRunner::class)
class GroupAcknowledgementTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Without a list, no "profiles" extra is set and the screen starts from search; with one,
     * those people are chosen already.
     */
    private fun open(profiles: ArrayList<Profile2>? = null): CreateGroupAcknowledgementActivity {
        val intent = Intent().setClassName(app, CreateGroupAcknowledgementActivity::class.java.name)
        profiles?.let { intent.putExtra("profiles", it) }
        return Robolectric.buildActivity(CreateGroupAcknowledgementActivity::class.java, intent).setup().get()
    }

    /**
     * Scans only the rows the RecyclerView has attached; a row without a userName view reads as
     * empty text and never matches a non-empty name.
     */
    private fun row(list: RecyclerView, text: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { (it.findViewById<TextView>(R.id.userName)?.text ?: "") == text }

    @Test
    fun aGroupRecognitionOfTwoColleaguesIsStored() {
        val activity = open()
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        search.setQuery("a", false)
        // Advances the main looper by 600 ms so that work the query posted with a delay runs
        // before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val results = activity.findViewById<RecyclerView>(R.id.searchResultsList)
        waitFor { row(results, "Carol") != null }
        // Tapping the two rows in this order gives the stored profile ids "2" then "3" asserted
        // below.
        row(results, "Bob")!!.findViewById<View>(R.id.acknowledgeRemoveButton).performClick()
        row(results, "Carol")!!.findViewById<View>(R.id.acknowledgeRemoveButton).performClick()
        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { activity.findViewById<EditText>(R.id.nameView) != null }

        assertEquals("2 people", activity.findViewById<TextView>(R.id.countTextView).text.toString())
        activity.findViewById<EditText>(R.id.nameView).setText("Release crew")
        shadowOf(activity).clickMenuItem(R.id.action_next)
        // The reasons group may not be inflated yet, so a missing view counts as zero children.
        waitFor { (activity.findViewById<RadioGroup>(R.id.groupReviewReasons)?.childCount ?: 0) > 0 }
        (activity.findViewById<RadioGroup>(R.id.groupReviewReasons).getChildAt(2) as RadioButton).isChecked = true
        activity.findViewById<EditText>(R.id.groupReviewComment).setText("Shipped it together")
        activity.findViewById<View>(R.id.groupReviewSend).performClick()

        waitFor { activity.isFinishing }
        // The newest stored rating is the one just sent.
        val stored = backend.server.stored("ratings").last()
        assertEquals("group", stored.get("kind").asString)
        assertEquals(listOf("2", "3"), stored.getAsJsonArray("to_profile_ids").map { it.asString })
        assertEquals("Release crew", stored.get("group_name").asString)
        // The third reason button (index 2), checked above, is expected here as award id "3".
        assertEquals("3", stored.get("award_id").asString)
        assertEquals("Shipped it together", stored.get("comment").asString)
        // After sending, the screen starts the home screen with the "recognition" view selected.
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("recognition", home.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"))
    }

    @Test
    fun atMostNinePeopleAreChosen() {
        // Ten profiles with ids "1" to "10" are passed in; the list keeps nine, and a toast names
        // the limit.
        val people = ArrayList((1..10).map { Profile2("$it", "$it", "Person $it", "Person $it", null, null, null) })
        val activity = open(people)
        waitFor { true }
        assertEquals(9, activity.findViewById<RecyclerView>(R.id.selectedProfilesList).adapter!!.itemCount)
        assertEquals("You can recognise at most 9 people at once", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun oneColleagueIsNotAGroup() {
        // With a single person chosen, the next item shows a toast and the name step never
        // appears, so nameView stays null.
        val activity = open(arrayListOf(Profile2("2", "2", "Bob", "Bob Lopez", null, null, null)))
        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { true }
        assertEquals("Choose at least two people", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<View>(R.id.nameView) == null)
    }

    @Test
    fun theDetailsStepKeepsAtLeastTwoPeople() {
        // Three people with ids "2" to "4" are chosen, so the next item goes straight to the
        // details step.
        val activity = open(ArrayList((2..4).map { Profile2("$it", "$it", "Person $it", "Person $it", null, null, null) }))
        shadowOf(activity).clickMenuItem(R.id.action_next)
        waitFor { activity.findViewById<RecyclerView>(R.id.selectedRecyclerView)?.childCount == 3 }
        val chosen = activity.findViewById<RecyclerView>(R.id.selectedRecyclerView)
        // Removing the first of three leaves two; the second removal below targets the new first
        // row, is refused with a toast, and the count stays at two.
        chosen.getChildAt(0).findViewById<View>(R.id.removeProfileButton).performClick()
        waitFor { true }
        assertEquals("2 people", activity.findViewById<TextView>(R.id.countTextView).text.toString())
        chosen.getChildAt(0).findViewById<View>(R.id.removeProfileButton).performClick()
        waitFor { true }
        assertEquals("Choose at least two people", ShadowToast.getTextOfLatestToast())
        assertEquals("2 people", activity.findViewById<TextView>(R.id.countTextView).text.toString())
    }
}
