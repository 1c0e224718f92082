/*
 * Puts the survey list fragment into a bare themed AppCompatActivity and taps a pending
 * self-evaluation. It then fills and submits the survey in its own activity and hands that
 * activity's result back to the host by hand. After that the list must show the other pending
 * survey and no longer the sent one. The host learns the outcome only through receiveResult, so
 * the order of the last steps matters.
 */
package app.timeline

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.clickText
import com.welmelio.guudjob.userinterface.home.shownTexts
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.waitFor

/** The pending performance surveys: a self-evaluation opens about the user's own profile and leaves the list once sent. */
@RunWith(RobolectricTestRunner::class)
class PerformanceSurveyListFragmentTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun aSentSelfEvaluationLeavesTheList() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup inflates any views, since Material components need a
        // MaterialComponents theme when they inflate.
        val host = controller.get().apply { setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
        controller.setup()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, PerformanceSurveyListFragment()).commitNow()
        waitFor { "Self evaluation 2026" in host.shownTexts() }
        // The user's own profile arrives apart from the list; the tap needs it.
        waitFor { host.clickText("Self evaluation 2026"); shadowOf(host).peekNextStartedActivityForResult() != null }

        // This is read only after the peek succeeded, so it is the start the tap made.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals("1", started.intent.getStringExtra("profileId"))
        val survey = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, started.intent).setup().get()
        // The survey first asks for a choice in a MaterialDialog. Its list is measured and laid
        // out by hand so that row 0 has a view holder to click.
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().apply { measure(0, 0); layout(0, 0, 1000, 2000) }
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for the questions screen text before answering.
        waitFor { "My results *" in survey.shownTexts() }
        // The questions list is laid out tall so its rows are bound and the High option can be
        // found and clicked.
        survey.findViewById<RecyclerView>(R.id.surveyBlockQuestionsList).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        survey.clickText("High")
        survey.findViewById<View>(R.id.submitButton).performClick()
        waitFor { survey.isFinishing }

        // Delivers the survey's result code to the host the way onActivityResult would. The list
        // refresh checked below depends on this call.
        shadowOf(host).receiveResult(started.intent, shadowOf(survey).resultCode, null)
        // Waiting for the other survey shows that the list has been redrawn, so the absence
        // checked next is not just a list that has not loaded yet.
        waitFor { "Annual review 2026" in host.shownTexts() }
        assertFalse("Self evaluation 2026" in host.shownTexts())
        assertEquals(Activity.RESULT_OK, shadowOf(survey).resultCode)
    }
}
