package com.welmelio.guudjob.userinterface.home

import android.content.Intent
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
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

@RunWith(RobolectricTestRunner::class)
class TrainingActivityTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun trainingDetailShowsTheTrainingAndMarksItViewed() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(TrainingActivity::class.java,
            Intent(app, TrainingActivity::class.java).putExtra("trainingId", "1")).setup().get()
        waitFor { "Welcome to Acme" in activity.shownTexts() }
        assertTrue("Who we are and how we work." in activity.shownTexts())

        waitFor { trainingState("1") == "viewed" }
    }

    // What the backend holds for the signed-in user.
    private fun trainingState(id: String): String {
        val connection = URL(RuntimeEnvironment.getApplication().getString(R.string.api_url) + "v1/trainings/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer token-ana")
        val body = connection.inputStream.bufferedReader().readText()
        return Regex("\"state\":\\{\"code\":\"(\\w+)\"").find(body)!!.groupValues[1]
    }
}
