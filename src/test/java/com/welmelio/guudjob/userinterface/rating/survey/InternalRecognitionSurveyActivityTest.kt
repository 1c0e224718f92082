package com.welmelio.guudjob.userinterface.rating.survey

import android.view.View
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

    @Test
    fun answersAreSentAboutTheRecognition() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment()
        host.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        val survey = Survey("7", "About this recognition", listOf(Identifiable("9")))
        InternalRecognitionSurveyActivity.start(caller, 5, "2", "4", survey, true)

        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<EditText>(R.id.edtOpenQuestionResponse) != null }
        activity.findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Closed the big deal alone")
        activity.findViewById<View>(R.id.btnNext).performClick()

        waitFor { activity.isFinishing }
        val response = backend.server.stored("survey_responses").single { it.get("survey_id").asString == "7" }
        assertEquals("recognition:4", response.get("about").asString)
        assertEquals("Closed the big deal alone", response.getAsJsonArray("answers")[0].asJsonObject.get("content").asString)
        assertTrue(!response.get("draft").asBoolean)
    }
}
