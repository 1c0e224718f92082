/*
 * Opens NewSuggestionActivity with a "title" extra and waits until the main-categories spinner's
 * adapter holds three entries, which the later selections need. The send test fills both spinners,
 * the title and the content, ticks the confidential box and submits. It then expects the activity
 * to finish with result code 99 and a success toast. The second test skips the categories and
 * expects the missing-category toast without waiting.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class NewSuggestionActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /** As NewSuggestionActivity.open builds it. */
    private fun open(): NewSuggestionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewSuggestionActivity::class.java).putExtra("title", "Suggestions box")
        val activity = Robolectric.buildActivity(NewSuggestionActivity::class.java, intent).setup().get()
        // The count of 3 matches the backend's categories, and setSelection(2) later picks the
        // last of them.
        waitFor { activity.findViewById<Spinner>(R.id.main_categories_list).adapter?.count == 3 }
        return activity
    }

    @Test
    fun sendsAConfidentialSuggestion() {
        val activity = open()
        assertEquals("Suggestions box", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Selecting a main category fills category_list, so its count is awaited before a category
        // is picked from it.
        activity.findViewById<Spinner>(R.id.main_categories_list).setSelection(2)
        waitFor { activity.findViewById<Spinner>(R.id.category_list).adapter?.count == 3 }
        activity.findViewById<Spinner>(R.id.category_list).setSelection(2)
        activity.findViewById<EditText>(R.id.title_input).setText("Gym discount")
        activity.findViewById<EditText>(R.id.content_input).setText("Ask the gym next door for a deal.")
        // The company lets suggestions be confidential, so the box shows.
        val confidential = activity.findViewById<View>(R.id.anonymous_checkbox)
        assertEquals(View.VISIBLE, confidential.visibility)
        confidential.performClick()

        activity.findViewById<View>(R.id.suggestion_submit_button).performClick()
        // Submission does not finish at once, so the result code and toast are read only after the
        // activity is finishing.
        waitFor { activity.isFinishing }

        // The expected code must equal what the activity passes to setResult on success.
        assertEquals(99, shadowOf(activity).resultCode)
        assertEquals(activity.getString(R.string.new_suggestion_submit_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCategoryIsRequired() {
        val activity = open()
        activity.findViewById<EditText>(R.id.title_input).setText("Gym discount")
        activity.findViewById<EditText>(R.id.content_input).setText("Ask the gym next door for a deal.")

        // No wait follows the click, so the missing-category toast must be shown inside the click
        // handling itself.
        activity.findViewById<View>(R.id.suggestion_submit_button).performClick()

        assertEquals(activity.getString(R.string.new_idea_category_missing), ShadowToast.getTextOfLatestToast())
    }
}
