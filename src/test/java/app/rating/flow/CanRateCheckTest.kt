/*
 * Hosts a rating fragment in an empty FragmentActivity and turns whichever listener callback fires
 * into one integer, so each test compares server codes directly. The three failure kinds map to
 * negative numbers and an allowed rating maps to 0, keeping both apart from the positive refusal
 * codes. One test first spends recognitions through a raw HTTP POST, so the server state has
 * changed before the check runs.
 */
package app.rating.flow

import androidx.fragment.app.FragmentActivity
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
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

/**
 * The can-rate checks the rating routers host: the refusal code the server gives reaches the
 * router's listener (15: already recognised, 16: no recognitions left, 7: one's own profile).
 */
@RunWith(RobolectricTestRunner::class)
class CanRateCheckTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /** The code the check reports for the profile, or 0 when rating is allowed. */
    private fun check(fragment: RateFragment): Int {
        // Each check gets its own host activity, so fragments from earlier checks do not share a
        // host.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var answer: Int? = null
        host.supportFragmentManager.beginTransaction().add(fragment, "fragment").commitNow()
        fragment.setListener(object : RateFragment.RateListener {
            // -1, -2 and -3 mark unknown, network and forbidden failures, so they can be told
            // apart from 0 and the refusal codes.
            override fun onUnknownFailure() { answer = -1 }
            override fun onNetworkFailure() { answer = -2 }
            override fun onForbiddenFailure() { answer = -3 }
            override fun onCanRate() { answer = 0 }
            override fun onCannotRate(code: Int) { answer = code }
        })
        // Blocks until some callback has stored a value, which makes answer!! safe to read.
        waitFor { answer != null }
        return answer!!
    }

    /** Ana recognises a profile, as the acknowledgement screen sends it. */
    private fun acknowledge(profileId: String) {
        // Calls the API directly with HttpURLConnection, sending Ana's bearer token and a
        // form-encoded body with award 1.
        val connection = URL(app.getString(R.string.api_url) + "v1/internal_recognitions").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer token-ana")
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("profile_id=$profileId&award_id=1".toByteArray()) }
        // A reply other than 200 fails the test here, before any check runs.
        assertEquals(200, connection.responseCode)
    }

    @Test
    fun aColleagueAlreadyRecognisedCannotBeRecognisedAgain() {
        // Profile 2 is refused with 15 while profile 3 is allowed, so the refusal depends on the
        // profile.
        assertEquals(15, check(ProfileRateFragment.newInstance("2")))
        assertEquals(0, check(ProfileRateFragment.newInstance("3")))
    }

    @Test
    fun noRecognitionsAreLeftAfterTheDailyOnes() {
        // Profile 2 alone gives 15, as in the test above. After these two recognitions it gives
        // 16, so the no-recognitions-left code takes precedence over already-recognised.
        acknowledge("3")
        acknowledge("5")
        assertEquals(16, check(ProfileRateFragment.newInstance("2")))
    }

    @Test
    fun oneCannotRateOnesOwnProfile() {
        // This uses CanRateFragment rather than ProfileRateFragment: profile 1 is Ana's own and
        // gives 7, while profile 2 is allowed.
        assertEquals(7, check(CanRateFragment.newInstance("1")))
        assertEquals(0, check(CanRateFragment.newInstance("2")))
    }
}
