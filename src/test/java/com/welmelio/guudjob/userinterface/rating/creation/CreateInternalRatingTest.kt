/*
 * Tests internal ratings of a colleague. The router, started with a profileId extra, either starts
 * the rating screen or refuses with a toast and finishes. In the accepted case the screen loads
 * the profile and the fourth option is picked with a comment. The test then checks the stored
 * rating and the success screen's message.
 */
package com.welmelio.guudjob.userinterface.rating.creation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.internal.CreateInternalRatingActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.success.InternalRatingSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** J16: an internal rating of a colleague, from the router a user page starts for the profile. */
@RunWith(RobolectricTestRunner::class)
class CreateInternalRatingTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun ratesAColleagueAndShowsTheSuccessScreen() {
        val router = Robolectric.buildActivity(CreateInternalRatingRouterActivity::class.java,
            Intent(app, CreateInternalRatingRouterActivity::class.java).putExtra("profileId", "2")).setup().get()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in started as
        // soon as it appears; a later call would return null.
        waitFor { shadowOf(router).nextStartedActivity?.also { started = it } != null }
        assertEquals(CreateInternalRatingActivity::class.java.name, started!!.component!!.className)

        val screen = Robolectric.buildActivity(CreateInternalRatingActivity::class.java, started).setup().get()
        // The content only turns visible once the profile has loaded, so the name is read after
        // that.
        waitFor { screen.findViewById<View>(R.id.createInternalRatingContent)?.visibility == View.VISIBLE }
        assertEquals("Bob Lopez", screen.findViewById<TextView>(R.id.createInternalRatingName).text.toString())
        val selector = screen.findViewById<ViewGroup>(R.id.createInternalRatingSelector)
        (selector.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        screen.findViewById<EditText>(R.id.createInternalRatingComment).setText("Always ready to help the team")
        screen.findViewById<View>(R.id.createInternalRatingButton).performClick()

        var success: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.also { success = it } != null }
        assertEquals(InternalRatingSuccessActivity::class.java.name, success!!.component!!.className)
        val rating = backend.server.stored("ratings").last()
        assertEquals("internal", rating["kind"].asString)
        assertEquals("2", rating["to_profile_id"].asString)
        // The fourth child (index 3) of the selector's first row is stored as value 4.
        assertEquals(4, rating["value"].asInt)
        assertEquals("Always ready to help the team", rating["comment"].asString)

        val done = Robolectric.buildActivity(InternalRatingSuccessActivity::class.java, success).setup().get()
        assertEquals(app.getString(R.string.internal_rating_success_message),
            done.findViewById<TextView>(R.id.internalRatingSuccessMessage).text.toString())
    }

    @Test
    fun aProfileOutsideOnesCompanyCannotBeRatedInternally() {
        val router = Robolectric.buildActivity(CreateInternalRatingRouterActivity::class.java,
            Intent(app, CreateInternalRatingRouterActivity::class.java).putExtra("profileId", "4")).setup().get()
        // Profile 4 is outside the signed-in user's company, so the router shows the refusal toast
        // and finishes without starting anything.
        waitFor { router.isFinishing }
        assertEquals("You can't rate this person.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(router).nextStartedActivity)
    }
}
