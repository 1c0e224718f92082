package profile.userkind

import android.view.View
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.home.nextStarted
import com.welmelio.guudjob.userinterface.home.shownTexts
import com.welmelio.guudjob.userinterface.userkind.UserKindActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.waitFor

/**
 * The user-kind question Home opens once per launch (UserKindActivity and its two fragments): asked
 * while the user has not answered; the answer is kept by the server, so it is not asked again.
 */
@RunWith(RobolectricTestRunner::class)
class UserKindTest {

    @get:Rule val backend = Backend("ana")

    private fun openFromHome(): UserKindActivity =
        Robolectric.buildActivity(UserKindActivity::class.java, nextStarted(UserKindActivity::class.java.name)!!).setup().get()

    @Test
    fun aRatedUserAsksForRatingsOfTheirProfileAndIsNotAskedAgain() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val kinds = openFromHome()
        waitFor { "What brings you here?" in kinds.shownTexts() }

        kinds.findViewById<View>(R.id.rated_container).performClick()
        assertTrue(kinds.isFinishing)
        assertEquals("1", nextStarted(AskForRatingsActivity::class.java.name)!!.getStringExtra("profileId"))
        waitFor { backend.server.stored("users").first { it["id"].asString == "1" }.has("kind") }
        assertEquals("rated", backend.server.stored("users").first { it["id"].asString == "1" }["kind"].asString)

        // A rotation of Home does not ask again; a new launch asks the server, which answers no.
        home.recreate()
        assertNull(nextStarted(UserKindActivity::class.java.name))
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val again = openFromHome()
        waitFor { again.isFinishing }
    }
}
