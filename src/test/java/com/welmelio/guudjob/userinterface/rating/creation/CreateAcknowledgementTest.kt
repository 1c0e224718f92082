/*
 * Tests giving a recognition to a profile. openForm starts the router with a profileId extra,
 * takes the form it starts for a result, and builds that form once its reasons are loaded. The
 * main test sends a reason and a comment, then checks three things: the rating the backend stored,
 * the success screen's text, and the survey the form starts once the success result is fed back.
 * The second test sends twice, each time with one of reason or comment missing, and checks that
 * nothing is stored or started.
 */
package com.welmelio.guudjob.userinterface.rating.creation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.acknowledgement.CreateAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateAcknowledgementRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.AckSuccessActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** Recognising a colleague, from the intent the profile's "recognise" action builds. */
@RunWith(RobolectricTestRunner::class)
class CreateAcknowledgementTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * The router must hand over to the form and finish itself. The wait on the reason group is
     * needed because the reasons are only filled in after loading, and picking one earlier would
     * find no child.
     */
    private fun openForm(profileId: String): CreateAcknowledgementActivity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), CreateAcknowledgementRouterActivity::class.java.name)
            .putExtra("profileId", profileId)
        val router = Robolectric.buildActivity(CreateAcknowledgementRouterActivity::class.java, intent).setup().get()
        waitFor { shadowOf(router).peekNextStartedActivityForResult() != null }
        val started = shadowOf(router).nextStartedActivityForResult.intent
        assertTrue(router.isFinishing)
        val form = Robolectric.buildActivity(CreateAcknowledgementActivity::class.java, started).setup().get()
        waitFor { (form.findViewById<RadioGroup>(R.id.ackReasons)?.childCount ?: 0) > 0 }
        return form
    }

    @Test
    fun aRecognitionIsStoredThenTheSuccessScreenAndItsSurveyFollow() {
        val form = openForm("3")
        (form.findViewById<RadioGroup>(R.id.ackReasons).getChildAt(1) as RadioButton).isChecked = true
        form.findViewById<EditText>(R.id.ackComment).setText("Shipped the release on time")
        // The second reason is the one the backend stores as award_id 2, as the assertion below
        // checks.
        form.findViewById<View>(R.id.ackSend).performClick()

        waitFor { shadowOf(form).peekNextStartedActivityForResult() != null }
        val success = shadowOf(form).nextStartedActivityForResult
        assertEquals(AckSuccessActivity::class.java.name, success.intent.component!!.className)
        // last takes the newest stored rating, so the checks read the one just sent.
        val stored = backend.server.stored("ratings").last()
        assertEquals("acknowledgement", stored.get("kind").asString)
        assertEquals("3", stored.get("to_profile_id").asString)
        assertEquals("2", stored.get("award_id").asString)
        assertEquals("Shipped the release on time", stored.get("comment").asString)

        // Two recognitions a day: one is left.
        val screen = Robolectric.buildActivity(AckSuccessActivity::class.java, success.intent).setup().get()
        assertEquals("Recognition sent. You can give 1 more today.", screen.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.moreAcks).visibility)

        // Feeding RESULT_OK back to the form is what makes it start the survey, which carries the
        // stored rating's id as internalRecognitionId.
        shadowOf(form).receiveResult(success.intent, Activity.RESULT_OK, null)
        val survey = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(InternalRecognitionSurveyActivity::class.java.name, survey.component!!.className)
        assertEquals(stored.get("id").asString, survey.getStringExtra("internalRecognitionId"))
    }

    @Test
    fun aRecognitionNeedsAReasonAndAComment() {
        val form = openForm("3")
        form.findViewById<EditText>(R.id.ackComment).setText("Great work")
        // The first send has a comment but no reason. The second has a reason but a comment of two
        // spaces. Both must be refused for the test to pass.
        form.findViewById<View>(R.id.ackSend).performClick()
        (form.findViewById<RadioGroup>(R.id.ackReasons).getChildAt(0) as RadioButton).isChecked = true
        form.findViewById<EditText>(R.id.ackComment).setText("  ")
        form.findViewById<View>(R.id.ackSend).performClick()
        waitFor { true }
        // Filters by kind and target profile instead of counting, so ratings the backend already
        // held do not affect the check.
        assertTrue(backend.server.stored("ratings").none { it.get("kind").asString == "acknowledgement" && it.get("to_profile_id").asString == "3" })
        // peek leaves the queue as it is; null means neither send reached the success screen.
        assertEquals(null, shadowOf(form).peekNextStartedActivityForResult())
    }
}
