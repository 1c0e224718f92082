/*
 * Runs a two-block push survey from start to results against the Backend rule's server.
 * PushSurveyActivity.start is called from a fragment in a bare host activity. The intent the host
 * records is then replayed into a real activity. The test finds option labels with find, answers
 * each block, and checks the stored response. Last, it opens the results screen from the intent
 * the survey starts when it ends.
 */
package com.welmelio.guudjob.userinterface.rating.push

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/**
 * A push survey, started as its list starts it: each block's answers go to the server, then the next block;
 * the last ends on the results of the user's own response.
 */
@RunWith(RobolectricTestRunner::class)
class PushSurveyActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * Searches depth-first for the first TextView whose text equals the given text, descending
     * into every ViewGroup. Returns null when no view matches.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun eachBlockIsSentAndTheLastEndsTheSurvey() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment()
        // The caller fragment has no view. It only needs to be attached so start can launch from
        // it.
        host.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        PushSurveyActivity.start(caller, "4", "5", 9, "Monday pulse", true)
        // Taken off the started screens, so that the results screen is the next one.
        val activity = Robolectric.buildActivity(PushSurveyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = activity.findViewById<View>(android.R.id.content)
        // The title passed to start is shown as the survey title.
        assertEquals("Monday pulse", activity.findViewById<TextView>(R.id.survey_title).text.toString())

        waitFor { find(root, "Fine") != null }
        find(root, "Fine")!!.performClick()
        activity.findViewById<View>(R.id.btnNext).performClick()
        // The fragment in the container is tagged with its block id, so tag 6 means the second
        // block is showing.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.lytFragmentContainer)?.tag == "6" }

        // The open question's field exists only once the second block's fragment has its view.
        waitFor { activity.findViewById<EditText?>(R.id.edtOpenQuestionResponse) != null }
        activity.findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("A noisy office")
        activity.findViewById<View>(R.id.btnNext).performClick()
        waitFor { activity.isFinishing }

        val response = backend.server.stored("survey_responses").single { it.get("survey_id").asString == "4" }
        assertEquals(false, response.get("draft").asBoolean)
        val answers = response.getAsJsonArray("answers").associate { it.asJsonObject.get("question_id").asString to it.asJsonObject.get("content").asString }
        // Fine is stored as 12 for question 6, and question 7 holds the typed text.
        assertEquals(mapOf("6" to "12", "7" to "A noisy office"), answers)

        var shown: Intent? = null
        // Reading nextStartedActivity also removes the intent, so the intent is saved in shown
        // when it turns up; a second read would return null.
        waitFor { shadowOf(activity).nextStartedActivity?.also { shown = it } != null }
        assertEquals(PerformanceSurveyResultsActivity::class.java.name, shown!!.component!!.className)
        val results = Robolectric.buildActivity(PerformanceSurveyResultsActivity::class.java, shown).setup().get()
        assertEquals("ANA GARCIA", results.findViewById<TextView>(R.id.userNameTextView).text.toString())
        // The results screen shows the user's name upper-cased, and two percentages split by a
        // slash.
        assertEquals("60%/50%", results.findViewById<TextView>(R.id.percentageTextView).text.toString())
    }
}
