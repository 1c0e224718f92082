package com.welmelio.guudjob.userinterface.rating.survey

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.storeNew
import backend.stored
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonParser
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.shownTexts
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.waitFor

/** The survey about a colleague's service, chosen among the actions of their page, answered and sent from its summary. */
@RunWith(RobolectricTestRunner::class)
class InternalSurveyActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    private fun clickItem(list: RecyclerView, label: String) {
        list.laidOut()
        val labels = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.md_title).text.toString() }
        list.findViewHolderForAdapterPosition(labels.indexOf(label))!!.itemView.performClick()
    }

    private fun openSurveyFromThePage(): InternalSurveyActivity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java.name).putExtra("userId", "2")
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        waitFor { page.findViewById<TextView>(R.id.name)?.text?.isNotEmpty() == true }
        page.findViewById<View>(R.id.action).performClick()
        clickItem((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView(), "Answer the survey")
        return Robolectric.buildActivity(InternalSurveyActivity::class.java, shadowOf(page).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun answersAreSentFromTheSummary() {
        val survey = openSurveyFromThePage()
        waitFor { "Response time *" in survey.shownTexts() }
        assertEquals("Service from IT", survey.findViewById<TextView>(R.id.tvName).text.toString())

        // The required question holds the survey until answered.
        survey.findViewById<View>(R.id.btnNextBlock).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(survey).peekNextStartedActivityForResult())
        ShadowDialog.getLatestDialog().dismiss()

        survey.findViewById<RecyclerView>(R.id.rv_questions).laidOut()
        survey.findViewById<LinearLayout>(R.id.RATE_SELECTOR_ID).getChildAt(4).performClick()
        survey.findViewById<View>(R.id.btnNextBlock).performClick()

        val summaryIntent = shadowOf(survey).nextStartedActivityForResult
        val summary = Robolectric.buildActivity(InternalSurveySummaryActivity::class.java, summaryIntent.intent).setup().get()
        waitFor { "IT support" in summary.shownTexts() }
        summary.findViewById<View>(R.id.submit).performClick()
        assertTrue(summary.isFinishing)
        shadowOf(survey).receiveResult(summaryIntent.intent, shadowOf(summary).resultCode, null)

        waitFor { survey.isFinishing }
        val response = backend.server.stored("survey_responses").single { it.get("survey_id").asString == "3" }
        assertEquals(false, response.get("draft").asBoolean)
        assertEquals("10", response.getAsJsonArray("answers")[0].asJsonObject.get("content").asString)
    }

    @Test
    fun aSurveyPickedInTheChooserOpensItsFirstBlock() {
        backend.server.storeNew("surveys", JsonParser.parseString(
            """{"id": "30", "kind": "internal", "name": "Office services", "description": "Desks and rooms", "anonymous": true,
               "blocks": [{"id": "40", "name": "Cleaning", "description": "Desks", "questions": [
                 {"id": "50", "question_type": "open", "title": "Desk cleanliness", "required": false, "options": []}]}]}""").asJsonObject)
        val survey = openSurveyFromThePage()
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        clickItem((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView(), "Office services")

        waitFor { "Desk cleanliness" in survey.shownTexts() }
        assertFalse(survey.isFinishing)
    }
}
