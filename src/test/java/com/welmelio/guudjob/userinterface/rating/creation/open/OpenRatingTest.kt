/*
 * Drives the open rating flow end to end. The company page starts the rating screen for a result,
 * and that screen at once starts a name picker for a result; the test hands the picker's result
 * back by hand before it fills in a score and comment. After sending, the rating screen starts
 * more screens for a result: maybe a location ask first, then a success screen that depends on
 * whether the company has an outside rating site. The last two tests check that a short comment, a
 * missing score or a full daily quota stores nothing.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import backend.stored
import backend.fillOpenRatingsOfToday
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
import org.robolectric.shadows.ShadowToast
import com.google.android.material.textfield.TextInputLayout
import testing.Backend
import testing.waitFor

/**
 * From a company's open-ratings page: name who served, pick a score, comment, send; the success screen names
 * them, or offers the company's outside rating site when it has one.
 */
@RunWith(RobolectricTestRunner::class)
class OpenRatingTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * A getter, so the application is looked up on each access and not when the test instance is
     * created.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The rating screen of a company (3 unless told) as its page opens it, with "Laura" named as who served. */
    private fun ratingScreen(companyId: String = "3", companyName: String = "Initech Valencia"): CreateCompanyOpenRatingActivity {
        val page = Robolectric.buildActivity(CompanyDetailActivity::class.java,
            Intent().setClassName(app, CompanyDetailActivity::class.java.name).putExtra("companyId", companyId)).setup().get()
        waitFor { page.findViewById<TextView>(R.id.companyQuadaLorCreateButton) != null }
        page.findViewById<TextView>(R.id.companyQuadaLorCreateButton).performClick()
        // The create button starts the rating screen for a result; the next line checks that its
        // intent targets the rating activity before it is built.
        val create = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(CreateCompanyOpenRatingActivity::class.java.name, create.component!!.className)

        val rating = Robolectric.buildActivity(CreateCompanyOpenRatingActivity::class.java, create).setup().get()
        // Setting up the rating screen starts the name picker for a result right away, so the
        // picker is the next started intent.
        val picker = shadowOf(rating).nextStartedActivityForResult
        val names = Robolectric.buildActivity(RatedUserNameActivity::class.java, picker.intent).setup().get()
        assertEquals(companyName, names.findViewById<TextView>(R.id.businessNameText).text.toString())
        names.findViewById<EditText>(R.id.nameInput).setText("Laura")
        names.findViewById<TextView>(R.id.submitButton).performClick()
        // Hands the picker's result to the rating screen; without this step the served person's
        // name is never set.
        shadowOf(rating).receiveResult(picker.intent, shadowOf(names).resultCode, shadowOf(names).resultIntent)
        return rating
    }

    private fun send(rating: Activity, comment: String, score: Boolean = true) {
        // Child 3 of the selector's first row is the score that the first test expects to be
        // stored as value 4.
        if (score) (rating.findViewById<ViewGroup>(R.id.created_open_rating_rating_selector).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        rating.findViewById<EditText>(R.id.created_open_rating_comment).setText(comment)
        rating.findViewById<TextView>(R.id.created_open_rating_send_button).performClick()
    }

    /** The screens the rating screen started for a result, once one of cls is among them (the location ask may come first). */
    private fun awaitStarted(rating: Activity, cls: Class<*>): List<Intent> {
        // On each poll, collects every intent started for a result and keeps them all until one
        // targets cls; the caller then picks the one it wants from the list.
        val started = mutableListOf<Intent>()
        waitFor {
            // The sequence ends at the first null, so each pass empties the queue of started
            // intents.
            generateSequence { shadowOf(rating).nextStartedActivityForResult?.intent }.forEach { started.add(it) }
            started.any { it.component?.className == cls.name }
        }
        return started
    }

    private fun openRatings() = backend.server.stored("ratings").filter { it.get("kind").asString == "open" }

    @Test
    fun companyIsRatedOpenlyAndTheSuccessScreenShows() {
        val rating = ratingScreen()
        send(rating, "Quick and friendly service")

        val success = awaitStarted(rating, OpenRatingSuccessActivity::class.java).last { it.component?.className == OpenRatingSuccessActivity::class.java.name }
        // The comment is unique to this test, so single finds exactly the record it sent.
        val stored = backend.server.stored("ratings").single { it.get("comment")?.asString == "Quick and friendly service" }
        assertEquals("3", stored.get("company_id").asString)
        assertEquals("Laura", stored.get("name").asString)
        assertEquals(4, stored.get("value").asInt)

        val screen = Robolectric.buildActivity(OpenRatingSuccessActivity::class.java, success).setup().get()
        assertEquals(app.getString(R.string.open_rating_success_message_template, "Laura"),
            screen.findViewById<TextView>(R.id.message).text.toString())
        screen.findViewById<TextView>(R.id.close).performClick()
        assertEquals(true, screen.isFinishing)
        // Feeding a cancelled result back from the success screen makes the rating screen finish
        // too.
        shadowOf(rating).receiveResult(success, Activity.RESULT_CANCELED, null)
        assertEquals(true, rating.isFinishing)
    }

    @Test
    fun aCompanyWithAnOutsideRatingSiteOffersItAfterTheRating() {
        // Company "2" has an outside rating site, so its success screen offers that site instead
        // of naming the person.
        val rating = ratingScreen("2", "Globex Barcelona")
        send(rating, "Great coffee at the front desk")

        val success = awaitStarted(rating, RatingSuccessWithProviderActivity::class.java)
            .last { it.component?.className == RatingSuccessWithProviderActivity::class.java.name }
        val screen = Robolectric.buildActivity(RatingSuccessWithProviderActivity::class.java, success).setup().get()
        assertEquals("Rate Globex Barcelona on Reviews too", screen.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("+10 points", screen.findViewById<TextView>(R.id.points).text.toString())
        assertEquals("Rate on Reviews", screen.findViewById<TextView>(R.id.actionTitle).text.toString())
        screen.findViewById<View>(R.id.providerButton).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shortCommentOrMissingScoreIsNotSent() {
        val rating = ratingScreen()
        val before = openRatings().size
        // "Too short" has nine characters, and the expected error text is built with the count 10;
        // the field shows that error and nothing is sent.
        send(rating, "Too short", score = false)
        assertEquals(app.resources.getQuantityString(R.plurals.create_open_rating_comment_error, 10, 10),
            rating.findViewById<TextInputLayout>(R.id.created_open_rating_comment_input_layout).error.toString())
        // A long enough comment still needs a score; without one, a toast is shown instead of
        // sending.
        send(rating, "Long enough comment", score = false)
        assertEquals(app.getString(R.string.create_open_rating_no_rating_error), ShadowToast.getTextOfLatestToast())
        assertEquals(before, openRatings().size)
    }

    @Test
    fun openRatingBeyondTheDailyLimitIsRefused() {
        // Fills the server's open ratings of today for "1", so that the next rating goes past the
        // daily limit.
        backend.server.fillOpenRatingsOfToday("1")
        val before = openRatings().size
        val rating = ratingScreen()
        send(rating, "One rating too many today")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_max_ratings_exceeded) }
        assertEquals(before, openRatings().size)
        assertFalse(rating.isFinishing)
        // Collects all the intents still started for a result; none of them is a success screen.
        assertTrue(generateSequence { shadowOf(rating).nextStartedActivityForResult?.intent }.none { it.component?.className == OpenRatingSuccessActivity::class.java.name })
    }
}
