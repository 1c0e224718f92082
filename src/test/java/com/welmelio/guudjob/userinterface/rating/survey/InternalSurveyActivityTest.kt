/*
 * Tests the internal survey reached from a colleague's page. Opening it goes through the page's
 * action menu, then sometimes a chooser of surveys; the answers are sent from a summary screen.
 * openSurveyFromThePage opens profile 2's page, picks Answer the survey in the action dialog, and
 * starts the survey from the recorded intent. The tests that add a survey with storeNew then
 * choose it by name with pickInTheChooser. sendFromTheSummary starts the summary and submits. It
 * then hands the summary's result code back to the survey itself, since Robolectric only records
 * started activities. The last test checks that reused question rows show their own question's
 * answer.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.core.view.allViews
import androidx.core.view.children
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
import com.welmelio.guudjob.userinterface.views.npsselector.NpsSelectorView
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

    /**
     * An unspecified measure and a 1000 by 4000 layout bind every row of these short lists. It
     * returns the list so calls can be chained.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    private fun clickItem(list: RecyclerView, label: String) {
        list.laidOut()
        // Reads every row's md_title, the title view of a MaterialDialog list item. A label that
        // is not in the list makes the click fail.
        val labels = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.md_title).text.toString() }
        list.findViewHolderForAdapterPosition(labels.indexOf(label))!!.itemView.performClick()
    }

    private fun openSurveyFromThePage(): InternalSurveyActivity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java.name).putExtra("userId", "2")
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        // The action button is used only after the page has loaded the colleague's name.
        waitFor { page.findViewById<TextView>(R.id.name)?.text?.isNotEmpty() == true }
        page.findViewById<View>(R.id.action).performClick()
        clickItem((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView(), "Answer the survey")
        // The survey is started for a result, so its intent is taken from
        // nextStartedActivityForResult.
        return Robolectric.buildActivity(InternalSurveyActivity::class.java, shadowOf(page).nextStartedActivityForResult.intent).setup().get()
    }

    private fun pickInTheChooser(surveyName: String) {
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        clickItem((ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView(), surveyName)
    }

    /** Goes on to the summary, which shows the block, and sends the answers from it. */
    private fun sendFromTheSummary(survey: InternalSurveyActivity, blockName: String) {
        survey.findViewById<View>(R.id.btnNextBlock).performClick()
        val summaryIntent = shadowOf(survey).nextStartedActivityForResult
        val summary = Robolectric.buildActivity(InternalSurveySummaryActivity::class.java, summaryIntent.intent).setup().get()
        // The summary lists the block by name once it has loaded.
        waitFor { blockName in summary.shownTexts() }
        summary.findViewById<View>(R.id.submit).performClick()
        // Submitting finishes the summary at once, before the survey learns of it.
        assertTrue(summary.isFinishing)
        // The summary's result code goes back to the survey by hand; the survey finishes only
        // after receiving it.
        shadowOf(survey).receiveResult(summaryIntent.intent, shadowOf(summary).resultCode, null)
        waitFor { survey.isFinishing }
    }

    @Test
    fun answersAreSentFromTheSummary() {
        val survey = openSurveyFromThePage()
        waitFor { "Response time *" in survey.shownTexts() }
        assertEquals("Service from IT", survey.findViewById<TextView>(R.id.tvName).text.toString())

        // The required question holds the survey until answered.
        survey.findViewById<View>(R.id.btnNextBlock).performClick()
        // Next with the required question unanswered shows a dialog and starts no summary.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(survey).peekNextStartedActivityForResult())
        // The dialog is dismissed so that later dialog lookups do not find it.
        ShadowDialog.getLatestDialog().dismiss()

        survey.findViewById<RecyclerView>(R.id.rv_questions).laidOut()
        // The fifth item of the rate selector is clicked; the answer stored for it is 10.
        survey.findViewById<LinearLayout>(R.id.RATE_SELECTOR_ID).getChildAt(4).performClick()
        sendFromTheSummary(survey, "IT support")
        // Survey 3 is the one opened from the page without a chooser.
        val response = backend.server.stored("survey_responses").single { it.get("survey_id").asString == "3" }
        assertEquals(false, response.get("draft").asBoolean)
        assertEquals("10", response.getAsJsonArray("answers")[0].asJsonObject.get("content").asString)
    }

    @Test
    fun aSurveyPickedInTheChooserOpensItsFirstBlock() {
        // Stores a second internal survey with one optional open question; with it present, a
        // survey has to be chosen in the chooser.
        backend.server.storeNew("surveys", JsonParser.parseString(
            """{"id": "30", "kind": "internal", "name": "Office services", "description": "Desks and rooms", "anonymous": true,
               "blocks": [{"id": "40", "name": "Cleaning", "description": "Desks", "questions": [
                 {"id": "50", "question_type": "open", "title": "Desk cleanliness", "required": false, "options": []}]}]}""").asJsonObject)
        val survey = openSurveyFromThePage()
        pickInTheChooser("Office services")

        waitFor { "Desk cleanliness" in survey.shownTexts() }
        // The picked survey's block is shown, and the activity stays open.
        assertFalse(survey.isFinishing)
    }

    @Test
    fun rowsShownAgainKeepTheirOwnAnswers() {
        // Seven optional questions: a multiple choice limited to 2, three one-option star
        // questions and three enps questions. Several rows of the same type let the list reuse a
        // row for a different question.
        backend.server.storeNew("surveys", JsonParser.parseString(
            """{"kind": "internal", "name": "Office perks", "description": "Perks", "anonymous": true,
               "blocks": [{"id": "41", "name": "Perks", "description": "Perks", "questions": [
                 {"id": "61", "question_type": "closed_custom", "title": "Favourite perks", "required": false, "multiple": true, "max_choices": 2,
                  "options": [{"id": "71", "content": "Fruit"}, {"id": "72", "content": "Gym"}, {"id": "73", "content": "Parking"}]},
                 {"id": "62", "question_type": "closed", "title": "Canteen", "required": false, "options": [{"id": "81", "content": "1", "value": 1}]},
                 {"id": "63", "question_type": "closed", "title": "Coffee", "required": false, "options": [{"id": "82", "content": "1", "value": 1}]},
                 {"id": "64", "question_type": "closed", "title": "Tea", "required": false, "options": [{"id": "83", "content": "1", "value": 1}]},
                 {"id": "65", "question_type": "enps", "title": "Office", "required": false, "options": []},
                 {"id": "66", "question_type": "enps", "title": "Desk", "required": false, "options": []},
                 {"id": "67", "question_type": "enps", "title": "Lunch", "required": false, "options": []}]}]}""").asJsonObject)
        val survey = openSurveyFromThePage()
        pickInTheChooser("Office perks")
        waitFor { "Favourite perks" in survey.shownTexts() }
        val questions = survey.findViewById<RecyclerView>(R.id.rv_questions).laidOut()
        // Finds the attached row whose views show the given title. It fails when that row is not a
        // child at the moment, for example when it has scrolled off.
        fun row(title: String) = questions.children.first { row -> row.allViews.any { (it as? TextView)?.text?.toString() == title } }
        // Counts filled stars, the selector children whose text is ★, in a row.
        fun stars(title: String) = (row(title).findViewById<LinearLayout>(R.id.RATE_SELECTOR_ID)).children.count { (it as TextView).text == "★" }
        row("Favourite perks").allViews.first { (it as? CheckBox)?.text == "Fruit" }.performClick()
        // Clicking child 3 of Canteen's selector fills 4 stars, as the later check shows.
        row("Canteen").findViewById<LinearLayout>(R.id.RATE_SELECTOR_ID).getChildAt(3).performClick()
        row("Office").findViewById<View>(R.id.value3).performClick()
        // Reads the selected item of the one NPS selector in a row.
        fun score(title: String) = row(title).allViews.filterIsInstance<NpsSelectorView>().single().selectedItem

        // Every row is bound again, as after the list is scrolled away and back.
        questions.adapter!!.notifyDataSetChanged()
        questions.laidOut()
        // After every row is rebound, Canteen still shows its 4 stars, so the answer is kept per
        // question and not in the row view.
        assertEquals(4, stars("Canteen"))

        // In a list one row high with no rows held back, scrolling on hands the canteen's row to the
        // tea question, and then, with only new rows below, the office's to the lunch one.
        val rowHeight = row("Canteen").height
        // With no views cached, rows that scroll off go straight to the recycled pool and are
        // rebound for the next question of the same type.
        questions.setItemViewCacheSize(0)
        // The list is exactly one row high, and position 1, Canteen, is brought into view.
        questions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY))
        questions.scrollToPosition(1)
        questions.layout(0, 0, 1000, rowHeight)
        val canteenRow = row("Canteen")
        questions.scrollBy(0, rowHeight)
        questions.scrollBy(0, rowHeight)
        // Two scrolls of one row each pass Coffee and reach Tea, which gets the view that showed
        // Canteen; it must show 0 stars, not Canteen's 4.
        assertEquals(canteenRow, row("Tea"))
        assertEquals(0, stars("Tea"))
        questions.recycledViewPool.clear()
        // Small steps of 10 pixels, 2000 in all, scroll on until the Lunch row is bound.
        repeat(200) { questions.scrollBy(0, 10) }
        assertEquals(0, score("Lunch"))
        // The whole list is laid out again so every row is attached before moving on.
        questions.laidOut()

        sendFromTheSummary(survey, "Perks")
        // Collects the answers of every stored response, whatever its survey.
        val answers = backend.server.stored("survey_responses").flatMap { it.getAsJsonArray("answers").map { answer -> answer.asJsonObject } }
        // Only Fruit, option 71, is stored for the multiple-choice question 61.
        assertEquals("71", answers.single { it.get("question_id").asString == "61" }.get("content").asString)
    }
}
