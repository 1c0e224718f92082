package com.welmelio.guudjob.userinterface.rating.creation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.RegularRatingSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** J15: rating a colleague, from the router a user page starts for the profile, to the success screen. */
@RunWith(RobolectricTestRunner::class)
class CreateRegularRatingTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private fun openRatingScreen(profileId: String): CreateRegularRatingActivity {
        val router = Robolectric.buildActivity(CreateRegularRatingRouterActivity::class.java,
            Intent(app, CreateRegularRatingRouterActivity::class.java).putExtra("profileId", profileId)).setup().get()
        var started: Intent? = null
        waitFor { shadowOf(router).nextStartedActivity?.also { started = it } != null }
        assertEquals(CreateRegularRatingActivity::class.java.name, started!!.component!!.className)
        val screen = Robolectric.buildActivity(CreateRegularRatingActivity::class.java, started).setup().get()
        waitFor { screen.findViewById<View>(R.id.create_regular_rating_main_container)?.visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun ratesAColleagueAndShowsTheEarnedPoints() {
        val screen = openRatingScreen("2")
        assertEquals("Bob?", screen.findViewById<TextView>(R.id.create_regular_rating_question_name).text.toString())
        val selector = screen.findViewById<ViewGroup>(R.id.create_regular_rating_selector)
        (selector.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        screen.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Great help with the quarterly report")
        screen.findViewById<View>(R.id.create_regular_rating_rate_button).performClick()

        var success: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.also { success = it } != null }
        assertEquals(RegularRatingSuccessActivity::class.java.name, success!!.component!!.className)
        val rating = backend.server.stored("ratings").last()
        assertEquals("regular", rating["kind"].asString)
        assertEquals("2", rating["to_profile_id"].asString)
        assertEquals(5, rating["value"].asInt)
        assertEquals("Great help with the quarterly report", rating["comment"].asString)

        val done = Robolectric.buildActivity(RegularRatingSuccessActivity::class.java, success).setup().get()
        waitFor { done.findViewById<TextView>(R.id.ratingSuccessWithoutLocationPoints) != null }
        assertEquals("+10 points", done.findViewById<TextView>(R.id.ratingSuccessWithoutLocationPoints).text.toString())
    }
}
