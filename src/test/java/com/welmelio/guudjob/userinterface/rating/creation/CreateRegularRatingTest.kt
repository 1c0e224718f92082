/*
 * Tests regular ratings of a profile through each screen that can follow them. openRatingScreen
 * goes through the router to the rating screen. rate gives value 5 with a comment and returns the
 * screen with its first follow-up. closed feeds a follow-up's result back to the rating screen,
 * returning the next follow-up, or null once the rating screen finishes. Which follow-ups come,
 * and in what order, depends on the rated profile and the signed-in user. The cases are a survey
 * then the success screen, an outside rating site, or, for a user without a profile, validation,
 * survey, success and a profile offer.
 */
package com.welmelio.guudjob.userinterface.rating.creation

import android.Manifest
import android.app.Activity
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
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import com.welmelio.guudjob.userinterface.rating.success.RegularRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity
import com.welmelio.guudjob.userinterface.rating.validation.RatingValidationActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/**
 * A getter, so each use reads the current test's application rather than one captured when the
 * file's properties were first set.
 */
private val app get() = RuntimeEnvironment.getApplication()

private fun openRatingScreen(profileId: String): CreateRegularRatingActivity {
    val router = Robolectric.buildActivity(CreateRegularRatingRouterActivity::class.java,
        Intent(app, CreateRegularRatingRouterActivity::class.java).putExtra("profileId", profileId)).setup().get()
    var started: Intent? = null
    // nextStartedActivity removes the intent it returns, so the intent is kept as soon as it is
    // seen.
    waitFor { shadowOf(router).nextStartedActivity?.also { started = it } != null }
    assertEquals(CreateRegularRatingActivity::class.java.name, started!!.component!!.className)
    val screen = Robolectric.buildActivity(CreateRegularRatingActivity::class.java, started).setup().get()
    // The main container turns visible only once the profile has loaded; the question name is read
    // only after this.
    waitFor { screen.findViewById<View>(R.id.create_regular_rating_main_container)?.visibility == View.VISIBLE }
    return screen
}

/** The next screen the rating screen starts (it also asks for the location permission, an intent without a component). */
private fun nextScreen(screen: Activity): Intent {
    var started: Intent? = null
    // Intents without a component, such as the permission request, are taken off the queue and
    // dropped, so only a real screen ends the wait.
    waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component != null }?.also { started = it } != null }
    return started!!
}

/** Rates the profile 5 with a comment; the rating screen and the first screen it starts after the rating. */
private fun rate(backend: Backend, profileId: String, name: String): Pair<CreateRegularRatingActivity, Intent> {
    val screen = openRatingScreen(profileId)
    // The question line is the rated person's name followed by a question mark.
    assertEquals("$name?", screen.findViewById<TextView>(R.id.create_regular_rating_question_name).text.toString())
    val selector = screen.findViewById<ViewGroup>(R.id.create_regular_rating_selector)
    (selector.getChildAt(0) as ViewGroup).getChildAt(4).performClick()
    screen.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Great help with the quarterly report")
    // Index 4 of the selector's first row gives value 5, and the comment is longer than the
    // 10-character minimum the refusal test checks.
    screen.findViewById<View>(R.id.create_regular_rating_rate_button).performClick()

    // The stored ratings are read only once the next screen has started, so last refers to this
    // rating.
    val next = nextScreen(screen)
    val rating = backend.server.stored("ratings").last()
    assertEquals("regular", rating["kind"].asString)
    assertEquals(profileId, rating["to_profile_id"].asString)
    assertEquals(5, rating["value"].asInt)
    assertEquals("Great help with the quarterly report", rating["comment"].asString)
    return screen to next
}

/** Back from a screen that follows the rating, with its result: the next one, or null when the rating screen ends. */
private fun closed(screen: Activity, followUp: Intent, shown: Activity): Intent? {
    // Delivers the follow-up's own result code and intent as if it had just returned, so the
    // rating screen decides what comes next.
    shadowOf(screen).receiveResult(followUp, shadowOf(shown).resultCode, shadowOf(shown).resultIntent)
    var next: Intent? = null
    // The wait ends either when the screen finishes, leaving next null, or when it starts another
    // screen with a component; intents without one are dropped as in nextScreen.
    waitFor { screen.isFinishing || shadowOf(screen).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
    return next
}

/**
 * J15: rating a colleague, from the router a user page starts for the profile, through the screens that follow
 * the rating: the company's survey about it, the success screen, or the rated one's outside rating site.
 */
@RunWith(RobolectricTestRunner::class)
class CreateRegularRatingTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * Walks the view tree depth first and is true when any TextView shows exactly the text, for
     * text that sits at an unknown depth inside a list.
     */
    private fun View.shows(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

    @Test
    fun ratesAColleagueAnswersTheCompanysSurveyAndShowsTheEarnedPoints() {
        val (screen, first) = rate(backend, "2", "Bob")
        assertEquals(InternalRecognitionSurveyActivity::class.java.name, first.component!!.className)
        val survey = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, first).setup().get()
        waitFor { survey.findViewById<EditText>(R.id.edtOpenQuestionResponse) != null }
        survey.findViewById<EditText>(R.id.edtOpenQuestionResponse).setText("Clear figures, on time")
        survey.findViewById<View>(R.id.btnNext).performClick()
        waitFor { survey.isFinishing }
        val response = backend.server.stored("survey_responses").single { it["survey_id"].asString == "6" }
        // The response is picked by survey id 6, and its about field links it to the rating as
        // rate: followed by the rating's id.
        assertEquals("rate:" + backend.server.stored("ratings").last()["id"].asString, response["about"].asString)
        assertEquals("Clear figures, on time", response.getAsJsonArray("answers")[0].asJsonObject["content"].asString)

        // With the survey finished, the rating screen goes on to the success screen.
        val success = closed(screen, first, survey)!!
        assertEquals(RegularRatingSuccessActivity::class.java.name, success.component!!.className)
        val done = Robolectric.buildActivity(RegularRatingSuccessActivity::class.java, success).setup().get()
        waitFor { done.findViewById<TextView>(R.id.ratingSuccessWithoutLocationPoints) != null }
        assertEquals("+10 points", done.findViewById<TextView>(R.id.ratingSuccessWithoutLocationPoints).text.toString())
    }

    @Test
    fun refusesARatingWithoutAValueOrWithAShortComment() {
        val screen = openRatingScreen("2")
        val before = backend.server.stored("ratings").size
        val rate = screen.findViewById<View>(R.id.create_regular_rating_rate_button)
        // The first press, with no value chosen, only shows a toast and stores nothing.
        rate.performClick()
        assertEquals("Choose a rating first.", ShadowToast.getTextOfLatestToast())
        // Idling the main looper lets the toast's work finish before the next press.
        shadowOf(Looper.getMainLooper()).idle()

        (screen.findViewById<ViewGroup>(R.id.create_regular_rating_selector).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        screen.findViewById<EditText>(R.id.create_regular_rating_comment).setText("Too short")
        rate.performClick()
        // Too short has 9 characters, one under the 10 the message asks for, so the refusal shows
        // on the input layout and the count of stored ratings stays unchanged.
        assertEquals("Write at least 10 characters.",
            screen.findViewById<TextInputLayout>(R.id.create_regular_rating_input_layout).error.toString())
        assertEquals(before, backend.server.stored("ratings").size)
    }

    @Test
    fun withTheLocationTheSuccessScreenOffersTheCompaniesAround() {
        // Granting fine location and setting a last known GPS fix lets the success screen take its
        // with-location layout and search for companies near that point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4168; longitude = -3.7038 })

        val (screen, first) = rate(backend, "2", "Bob")
        // The survey is left unanswered.
        val survey = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, first).setup().get()
        // Backing out of the survey still returns a result that lets the rating screen go on to
        // the success screen.
        survey.onBackPressed()
        val done = Robolectric.buildActivity(RegularRatingSuccessActivity::class.java, closed(screen, first, survey)).setup().get()
        waitFor { done.findViewById<TextView>(R.id.ratingSuccessWithLocationPoints) != null }
        assertEquals("+10 points", done.findViewById<TextView>(R.id.ratingSuccessWithLocationPoints).text.toString())
        // The companies arrive after the screen opens, so the check is waited for instead of made
        // at once.
        waitFor { done.findViewById<View>(R.id.regularRatingSuccessWithLocationSearch).shows("Acme Madrid") }
    }

    @Test
    fun aFreelancerWithAnOutsideRatingSiteHasItOffered() {
        // Profile 4 has an outside rating site, so the first follow-up is the provider screen
        // instead of the survey.
        val (screen, first) = rate(backend, "4", "Fred")
        assertEquals(RatingSuccessWithProviderActivity::class.java.name, first.component!!.className)
        val provider = Robolectric.buildActivity(RatingSuccessWithProviderActivity::class.java, first).setup().get()
        assertEquals("Rate Fred Free on Reviews too", provider.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Rate on Reviews", provider.findViewById<TextView>(R.id.actionTitle).text.toString())
        provider.findViewById<View>(R.id.close).performClick()
        // Closing the provider screen ends the flow: closed returns null because the rating screen
        // has finished.
        assertNull(closed(screen, first, provider))
    }
}

/** Hugo has no profile: his rating of Carol, whose ratings wait for validation, ends on the offer to create one. */
@RunWith(RobolectricTestRunner::class)
class CreateRegularRatingWithoutProfileTest {

    /**
     * Signed in as a user with no profile, which is what leads to the profile offer at the end.
     */
    @get:Rule
    val backend = Backend("hugo")

    @Test
    fun theRatingWaitsForValidationAndAProfileIsOffered() {
        // Ratings of profile 3 wait for validation, so the validation screen comes first.
        val (screen, first) = rate(backend, "3", "Carol")
        assertEquals(RatingValidationActivity::class.java.name, first.component!!.className)
        val validation = Robolectric.buildActivity(RatingValidationActivity::class.java, first).setup().get()
        validation.findViewById<View>(R.id.close).performClick()

        // After validation come the survey, the success screen and the profile offer, each reached
        // through closed.
        val surveyIntent = closed(screen, first, validation)!!
        assertEquals(InternalRecognitionSurveyActivity::class.java.name, surveyIntent.component!!.className)
        val survey = Robolectric.buildActivity(InternalRecognitionSurveyActivity::class.java, surveyIntent).setup().get()
        survey.onBackPressed()
        val success = closed(screen, surveyIntent, survey)!!
        assertEquals(RegularRatingSuccessActivity::class.java.name, success.component!!.className)
        val done = Robolectric.buildActivity(RegularRatingSuccessActivity::class.java, success).setup().get()
        // finish with no result set leaves the default cancelled result, and the rating screen
        // still goes on to the profile offer.
        done.finish()

        val offer = closed(screen, success, done)!!
        assertEquals(CreateProfileAfterRatingActivity::class.java.name, offer.component!!.className)
        val create = Robolectric.buildActivity(CreateProfileAfterRatingActivity::class.java, offer).setup().get()
        create.findViewById<View>(R.id.edit_profile).performClick()
        // Tapping edit profile starts the user editor and finishes the offer screen.
        assertEquals(EditUserActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)
        assertTrue(create.isFinishing)
    }
}
