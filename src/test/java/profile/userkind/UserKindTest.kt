package profile.userkind

import androidx.fragment.app.FragmentActivity
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserKind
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
import java.net.URL

/**
 * The user-kind question (UserKindActivity's two fragments): asked while the user has not answered,
 * with the user's profile; the answer is kept by the server, so it is not asked again.
 */
@RunWith(RobolectricTestRunner::class)
class UserKindTest {

    @get:Rule val backend = Backend("ana")

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun userKind() = URL(RuntimeEnvironment.getApplication().getString(R.string.api_url) + "v1/users/me/user_kind").openConnection()
        .apply { setRequestProperty("Authorization", "Bearer token-ana") }.getInputStream().reader().readText()

    @Test
    fun askedUntilAnsweredWithTheUsersProfile() {
        var asked: Pair<Boolean, String?>? = null
        val router = RouterFragment.newInstance().apply {
            listener = object : RouterFragment.Listener {
                override fun onRefresh() = Unit
                override fun onSelected(isRater: Boolean, profileId: String?) { asked = isRater to profileId }
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, router).commitNow()
        waitFor { asked != null }
        assertEquals(true to "1", asked)

        var chosen: UserKind? = null
        val kinds = UserKindFragment.newInstance("1").apply {
            listener = object : UserKindFragment.Listener {
                override fun onKindSelected(userKind: UserKind, profileId: String?) { chosen = userKind }
                override fun onBackRequested() = Unit
            }
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, kinds).commitNow()
        kinds.requireView().findViewById<android.view.View>(R.id.rated_container).performClick()
        assertEquals(UserKind.RATED, chosen)
        waitFor { userKind().contains("\"show_user_kind\":false") }
        assertTrue(userKind().contains("\"profile_id\":\"1\""))
    }
}
