/*
 * Follows one training end to end under the backend signed in as the seeded user: opening it from
 * home's onboarding tab, checking its detail screen, then answering its survey through to the
 * results. Between screens it reads the training's state straight from the backend API. That read
 * confirms the detail visit marks it viewed and the sent survey marks it completed. Each next
 * screen is built by hand from the intent the previous one queued, since Robolectric does not
 * launch it.
 */
package com.welmelio.guudjob.userinterface.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.waitFor
import java.net.HttpURLConnection
import java.net.URL

/** From Home's onboarding tab: a training's detail, then its survey, which ends on the results. */
@RunWith(RobolectricTestRunner::class)
class TrainingActivityTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun trainingDetailShowsTheTrainingMarksItViewedAndOpensItsSurvey() {
        val app = RuntimeEnvironment.getApplication()
        // The component is set from the class's own name, where the home tests pass the name as a
        // literal string.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().setClassName(app, HomeActivity::class.java.name)
            .putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "onboarding")).setup().get()
        waitFor { "Welcome to Acme" in home.shownTexts() }
        home.clickText("Welcome to Acme")
        // nextStarted is called without waiting, so the row tap must start the detail at once.
        val activity = Robolectric.buildActivity(TrainingActivity::class.java, nextStarted(TrainingActivity::class.java.name)).setup().get()
        waitFor { "Welcome to Acme" in activity.shownTexts() }
        assertTrue("Who we are and how we work." in activity.shownTexts())

        // The viewed mark is stored in the background, so the backend is polled until it changes.
        waitFor { trainingState("1") == "viewed" }

        activity.clickText("Take the survey")
        val survey = Robolectric.buildActivity(PerformanceSurveyActivity::class.java, nextStarted(PerformanceSurveyActivity::class.java.name)).setup().get()
        waitFor { "Where is the help desk? *" in survey.shownTexts() }
        // Measuring and laying out the list makes the RecyclerView bind its rows; without it the
        // answer text would not exist to be clicked.
        survey.findViewById<RecyclerView>(R.id.surveyBlockQuestionsList).apply { measure(0, 0); layout(0, 0, 1000, 4000) }
        survey.clickText("Floor 1")
        survey.findViewById<View>(R.id.submitButton).performClick()
        var shown: Intent? = null
        waitFor { nextStarted(PerformanceSurveyResultsActivity::class.java.name)?.also { shown = it } != null }
        val results = Robolectric.buildActivity(PerformanceSurveyResultsActivity::class.java, shown).setup().get()
        assertEquals("ANA GARCIA", results.findViewById<TextView>(R.id.userNameTextView).text.toString())
        // The two percentages exactly as the results screen formats them.
        assertEquals("100%/50%", results.findViewById<TextView>(R.id.percentageTextView).text.toString())
        // Sending the survey must move the training from viewed to completed.
        assertEquals("completed", trainingState("1"))
    }

    // What the backend holds for the signed-in user.
    private fun trainingState(id: String): String {
        // The path is appended to the app's api_url string with no separator added.
        val connection = URL(RuntimeEnvironment.getApplication().getString(R.string.api_url) + "v1/trainings/$id").openConnection() as HttpURLConnection
        // The token is fixed here, unlike apiGet, which takes it as a parameter.
        connection.setRequestProperty("Authorization", "Bearer token-ana")
        val body = connection.inputStream.bufferedReader().readText()
        // Reads the code out of the raw JSON with a regex instead of a parser. It matches only
        // when code is the first key of a state object with no spaces, so a body with
        // "state":{"code":"viewed"} gives viewed. Any other layout fails on the !!.
        return Regex("\"state\":\\{\"code\":\"(\\w+)\"").find(body)!!.groupValues[1]
    }
}
