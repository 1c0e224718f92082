/*
 * Drives a performance evaluation from the pending list through the survey screen and checks what
 * the server stores. openSurveyAboutBob walks the screens in the order a user does: the list
 * fragment inside a bare host, then the to-do list, then the survey. It keeps the survey's intent
 * in surveyIntent, so openSurvey can start the same survey again later. openSurvey always answers
 * the period dialog with its second entry. Tests lay the questions out with layoutQuestions before
 * clicking, because rows are bound only after layout, and read the stored response for survey 1,
 * period 2 through responses and answers.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.timeline.PerformanceSurveyListFragment
import backend.stored
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity
import com.welmelio.guudjob.userinterface.home.clickText
import com.welmelio.guudjob.userinterface.home.nextStarted
import com.welmelio.guudjob.userinterface.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.waitFor
import java.time.Duration

/** An evaluation opened from the Feedback tab's pending list: colleague, period, then block by block. */
@RunWith(RobolectricTestRunner::class)
class PerformanceSurveyActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private fun responses() = backend.server.stored("survey_responses").filter { it.get("survey_id").asString == "1" && it.get("period_id").asString == "2" }

    /**
     * Maps each answer's question id to its content. single() fails on zero or several matching
     * responses, so each block send and each draft save must leave one stored response for this
     * survey and period.
     */
    private fun answers() = responses().single().getAsJsonArray("answers")
        .associate { it.asJsonObject.get("question_id").asString to it.asJsonObject.get("content").asString }

    /** Pending list → evaluations to do → Bob → the survey, with the 2026 period picked. */
    private fun openSurveyAboutBob(): PerformanceSurveyActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so views inflated under this host can resolve Material
        // attributes.
        val host = controller.get().apply { setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
        controller.setup()
        // commitNow attaches the fragment at once, so its loading has started before the wait.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PerformanceSurveyListFragment()).commitNow()
        waitFor { "Annual review 2026" in host.shownTexts() }
        host.clickText("Annual review 2026")

        // The list starts the to-do screen for a result. Robolectric only records that intent, so
        // it is replayed into a new activity.
        val toDo = Robolectric.buildActivity(AgileFeedbackToDoListActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
        assertEquals("Annual review 2026", toDo.supportActionBar!!.title)
        waitFor { "Bob" in toDo.shownTexts() }
        toDo.clickText("Bob")

        // Kept in the field so that openSurvey can rebuild the same survey, as the draft test does
        // after finishing the first one.
        surveyIntent = shadowOf(toDo).nextStartedActivityForResult.intent
        return openSurvey()
    }

    private lateinit var surveyIntent: Intent

    private fun openSurvey(): PerformanceSurveyActivity {
        val survey = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, surveyIntent).setup().get()
        // The survey first asks for a period in a MaterialDialog, so the test waits until that
        // dialog is showing.
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        // An unspecified measure and a 1000 by 2000 layout bind the dialog's rows, so they can be
        // clicked.
        val periods = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        assertEquals(2, periods.adapter!!.itemCount)
        // Position 1 of the two periods is the one the stored responses carry as period 2.
        periods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The first block's question title, with its asterisk, showing means the block has loaded.
        waitFor { "Meets goals *" in survey.shownTexts() }
        return survey
    }

    /**
     * Lays out the block's questions 4000 pixels tall, so every row is bound before clickText
     * looks for option labels.
     */
    private fun Activity.layoutQuestions() = findViewById<RecyclerView>(R.id.surveyBlockQuestionsList).apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    @Test
    fun eachBlockIsSentAndTheLastEndsTheEvaluation() {
        val survey = openSurveyAboutBob()
        survey.layoutQuestions()
        survey.clickText("Meets")
        survey.findViewById<View>(R.id.submitButton).performClick()
        waitFor { "Team work *" in survey.shownTexts() }
        // After the first block is sent, its one answer is already stored: Meets is stored as 2
        // for question 1.
        assertEquals(mapOf("1" to "2"), answers())

        survey.layoutQuestions()
        survey.clickText("Excellent")
        survey.findViewById<View>(R.id.submitButton).performClick()
        // Submitting the last block finishes the activity.
        waitFor { survey.isFinishing }

        val response = responses().single()
        assertEquals("2", response.get("profile_id").asString)
        assertEquals("2", response.get("period_id").asString)
        // draft is false for the final send, and the profile is 2, the colleague chosen in the
        // to-do list.
        assertEquals(false, response.get("draft").asBoolean)
        // The first block's answer is still there beside the second block's, so block sends add to
        // one response.
        assertEquals(mapOf("1" to "2", "3" to "6"), answers())
        // Then the results of the evaluation.
        waitFor { nextStarted(PerformanceSurveyResultsActivity::class.java.name) != null }
    }

    @Test
    fun anOptionWithAFollowUpQuestionAddsItAndItsAnswerIsSent() {
        val survey = openSurveyAboutBob()
        val questions = survey.layoutQuestions()
        survey.clickText("Exceeds")
        // Choosing Exceeds inserts a follow-up question row.
        waitFor { "What stood out?" in survey.shownTexts() }
        survey.layoutQuestions()
        // The follow-up sits at position 1, right after the question that brought it in.
        questions.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Closed the big deal")

        // Another option drops the follow-up; the first one brings it back.
        survey.clickText("Meets")
        // The row count drops back to 2 as soon as Meets is picked, with no wait.
        assertEquals(2, questions.adapter!!.itemCount)
        survey.clickText("Exceeds")
        waitFor { questions.adapter!!.itemCount == 3 }
        survey.layoutQuestions()
        questions.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Closed the big deal")

        survey.findViewById<View>(R.id.submitButton).performClick()
        waitFor { "Team work *" in survey.shownTexts() }
        // The follow-up is question 9, and Exceeds is stored as 3.
        assertEquals(mapOf("1" to "3", "9" to "Closed the big deal"), answers())
    }

    @Test
    fun answersAreSavedAsADraftEveryThreeMinutesAndShownAgain() {
        val survey = openSurveyAboutBob()
        survey.layoutQuestions()
        survey.clickText("Exceeds")
        // Nothing is stored before the timer fires.
        assertEquals(emptyList<Any>(), responses())

        // Advances the main looper's clock by 3 minutes, which runs the autosave posted on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        waitFor { responses().isNotEmpty() }
        assertEquals(true, responses().single().get("draft").asBoolean)
        assertEquals(mapOf("1" to "3"), answers())

        // Opened again, the survey shows the draft's answers.
        survey.finish()
        // The rebuilt survey goes through the period dialog again before the draft is shown.
        val again = openSurvey()
        again.layoutQuestions()
        // Exactly one view shows Exceeds, and it must be a RadioButton that is checked from the
        // draft.
        val exceeds = arrayListOf<View>().also { again.window.decorView.findViewsWithText(it, "Exceeds", View.FIND_VIEWS_WITH_TEXT) }.single() as RadioButton
        assertTrue(exceeds.isChecked)
    }
}
