/*
 * Opens an existing group recognition's detail screen, checks what it shows, then walks its edit
 * flow and checks the record the server stores. The edit flow uses the same name and reason steps
 * as creation. The detail activity only records the intent that would start the edit screen, so
 * the test takes that intent from the shadow and builds the next activity itself. The backend rule
 * holds the server state that both screens read and write, and the last assertions read it back by
 * rating id.
 */
package com.welmelio.guudjob.userinterface.rating.creation

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.EditGroupAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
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

/** Carol's group recognition, opened as a group recognition's detail and edited from there. */
@RunWith(RobolectricTestRunner::class)
class GroupAcknowledgementEditTest {

    @get:Rule
    val backend = Backend("carol")

    @Test
    fun theDetailShowsTheGroupAndItsEditIsStored() {
        // The "destinationParam" extra carries the rating id "5", and "group" set to true selects
        // the group view of the detail screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), AcknowledgementDetailActivity::class.java)
            .putExtra("destinationParam", "5").putExtra("group", true)
        val detail = Robolectric.buildActivity(AcknowledgementDetailActivity::class.java, intent).setup().get()
        // Loading is asynchronous, so the test polls until the stored comment appears before it
        // reads any other field.
        waitFor { detail.findViewById<TextView>(R.id.ratingDetailComment).text.toString() == "Thanks for the launch help" }
        assertEquals("2 people", detail.findViewById<TextView>(R.id.headerProfiles).text.toString())
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.profiles).adapter!!.itemCount)

        // The edit menu item only records a start intent; nothing runs until the next line builds
        // the activity from it.
        shadowOf(detail).clickMenuItem(R.id.action_edit)
        val edit = Robolectric.buildActivity(EditGroupAcknowledgementActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // Editing keeps the people: no remove buttons.
        val chosen = edit.findViewById<RecyclerView>(R.id.selectedRecyclerView)
        waitFor { chosen.childCount == 2 }
        assertEquals(View.GONE, chosen.getChildAt(0).findViewById<View>(R.id.removeProfileButton).visibility)
        edit.findViewById<EditText>(R.id.nameView).setText("Launch team")
        shadowOf(edit).clickMenuItem(R.id.action_next)
        // The reasons group may not be inflated yet, so a missing view counts as zero children
        // instead of failing.
        waitFor { (edit.findViewById<RadioGroup>(R.id.groupReviewReasons)?.childCount ?: 0) > 0 }
        // The reason given before is chosen again.
        val reasons = edit.findViewById<RadioGroup>(R.id.groupReviewReasons)
        assertEquals("Team player", reasons.findViewById<TextView>(reasons.checkedRadioButtonId).text.toString())
        assertEquals("Thanks for the launch help", edit.findViewById<EditText>(R.id.groupReviewComment).text.toString())
        edit.findViewById<EditText>(R.id.groupReviewComment).setText("Thanks for the launch and the fixes")
        edit.findViewById<View>(R.id.groupReviewSend).performClick()

        // The edit screen finishing marks the save as done; only then is the server state read
        // back.
        waitFor { edit.isFinishing }
        // single fails if no stored rating, or more than one, has id "5".
        val stored = backend.server.stored("ratings").single { it.get("id").asString == "5" }
        assertEquals("Thanks for the launch and the fixes", stored.get("comment").asString)
        assertEquals("Launch team", stored.get("group_name").asString)
        // Unlike creation, saving an edit starts no further screen.
        assertEquals(null, shadowOf(edit).peekNextStartedActivity())
    }
}
