/*
 * Checks the survey that follows a recognition, started through
 * InternalRecognitionSurveyActivity.start from a fragment inside a bare host. open replays the
 * intent the host records into a real activity, for a Survey built from the given block ids. Each
 * block is shown in lytFragmentContainer under a tag equal to its id. btnNext moves on only when
 * the block's required questions are answered. On the last block it stores the response and
 * finishes the activity.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** The survey after a recognition, started the way the recognition screen starts it. */
@RunWith(RobolectricTestRunner::class)
class InternalRecognitionSurveyActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /** Started as the recognition screen starts it, for the survey with the given blocks. */
    private fun open(survey: Survey): InternalRecognitionSurveyActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment()
        // The fragment is only attached, with no view, so that start has a caller to launch from.
        host.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        InternalRecognitionSurveyActivity.start(caller, 5, "2", "4", survey, true)
        // The survey is started for a result, so its intent is read from
        // nextStartedActivityForResult.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, intent).setup().get()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun answersAreSentAboutTheRecognition() {
        // A single block, so the first press of next is also the last.
        val activity = open(Survey("7", "About this recognition", listOf(Identifiable("9"))))
        // The open question's field appears only once the block's fragment has its view.
        waitFor { activity.findViewById<EditText>(R.id.edtOpenQuestionResponse) != null }
        activity.findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Closed the big deal alone")
        activity.findViewById<View>(R.id.btnNext).performClick()

        waitFor { activity.isFinishing }
        val response = backend.server.stored("survey_responses").single { it.get("survey_id").asString == "7" }
        // The "4" passed to start comes back in the about field as recognition:4.
        assertEquals("recognition:4", response.get("about").asString)
        assertEquals("Closed the big deal alone", response.getAsJsonArray("answers")[0].asJsonObject.get("content").asString)
        // A finished survey is stored as a final response, not a draft.
        assertTrue(!response.get("draft").asBoolean)
    }

    @Test
    fun aRequiredQuestionHoldsItsBlockUntilAnswered() {
        val activity = open(Survey("4", "Monday pulse", listOf(Identifiable("5"), Identifiable("6"))))
        val root = activity.findViewById<View>(android.R.id.content)
        waitFor { find(root, "Fine") != null }

        // Next is pressed before Fine is chosen in the required question.
        activity.findViewById<View>(R.id.btnNext).performClick()
        waitFor { true }
        // The first block, 5, is still showing, and nothing is stored for survey 4.
        assertEquals("5", activity.supportFragmentManager.findFragmentById(R.id.lytFragmentContainer)!!.tag)
        assertTrue(backend.server.stored("survey_responses").none { it.get("survey_id").asString == "4" })

        find(root, "Fine")!!.performClick()
        activity.findViewById<View>(R.id.btnNext).performClick()
        // Once Fine is chosen, the same button moves to block 6.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.lytFragmentContainer)?.tag == "6" }
        // The counter reads the second page out of the two blocks.
        assertEquals("2 of 2", activity.findViewById<TextView>(R.id.txtPageCount).text.toString())
    }
}
