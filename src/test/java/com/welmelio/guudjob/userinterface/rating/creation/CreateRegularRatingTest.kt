package com.welmelio.guudjob.userinterface.rating.creation

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.stored
import com.google.android.material.textfield.TextInputLayout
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
import org.robolectric.shadows.ShadowToast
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

    /** Rates Bob 5 with a comment; the intent of the success screen the rating screen starts. */
    private fun rateBob(): Intent {
        val screen = openRatingScreen("2")
        assertEquals("Bob?", screen.findViewById<TextView>(R.id.create_regular_rating_question_name).text.toString())
        val selector = screen.findViewById<ViewGroup>(R.id.create_regular_rating_selector)
        (selector.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        screen.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Great help with the quarterly report")
        screen.findViewById<View>(R.id.create_regular_rating_rate_button).performClick()

        // The screen also asks for the location permission (an intent without a component).
        var success: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component != null }?.also { success = it } != null }
        assertEquals(RegularRatingSuccessActivity::class.java.name, success!!.component!!.className)
        val rating = backend.server.stored("ratings").last()
        assertEquals("regular", rating["kind"].asString)
        assertEquals("2", rating["to_profile_id"].asString)
        assertEquals(5, rating["value"].asInt)
        assertEquals("Great help with the quarterly report", rating["comment"].asString)
        return success!!
    }

    private fun View.shows(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

    @Test
    fun ratesAColleagueAndShowsTheEarnedPoints() {
        val done = Robolectric.buildActivity(RegularRatingSuccessActivity::class.java, rateBob()).setup().get()
        waitFor { done.findViewById<TextView>(R.id.ratingSuccessWithoutLocationPoints) != null }
        assertEquals("+10 points", done.findViewById<TextView>(R.id.ratingSuccessWithoutLocationPoints).text.toString())
    }

    @Test
    fun refusesARatingWithoutAValueOrWithAShortComment() {
        val screen = openRatingScreen("2")
        val before = backend.server.stored("ratings").size
        val rate = screen.findViewById<View>(R.id.create_regular_rating_rate_button)
        rate.performClick()
        assertEquals("Choose a rating first.", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idle()

        (screen.findViewById<ViewGroup>(R.id.create_regular_rating_selector).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        screen.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Too short")
        rate.performClick()
        assertEquals("Write at least 10 characters.",
            screen.findViewById<TextInputLayout>(R.id.create_regular_rating_input_layout).error.toString())
        assertEquals(before, backend.server.stored("ratings").size)
    }

    @Test
    fun withTheLocationTheSuccessScreenOffersTheCompaniesAround() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4168; longitude = -3.7038 })

        val done = Robolectric.buildActivity(RegularRatingSuccessActivity::class.java, rateBob()).setup().get()
        waitFor { done.findViewById<TextView>(R.id.ratingSuccessWithLocationPoints) != null }
        assertEquals("+10 points", done.findViewById<TextView>(R.id.ratingSuccessWithLocationPoints).text.toString())
        waitFor { done.findViewById<View>(R.id.regularRatingSuccessWithLocationSearch).shows("Acme Madrid") }
    }
}
