/*
 * Follows sharing from the signed-in user's own page to the mail intent, building each next
 * activity by hand from the intent the previous one started. The user page starts the router, and
 * the router finishes with RESULT_OK and a ShareProfileActivity intent. That screen's button then
 * fires an ACTION_SENDTO whose text is the public profile address.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import app.profile.router.ShareProfileRouterActivity
import app.profile.share.ShareProfileActivity
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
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

/** The user page's share: the only profile is taken without asking, and its address is mailed. */
@RunWith(RobolectricTestRunner::class)
class ShareProfileTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun ownPageMailsTheProfileAddress() {
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, UserDetailActivity.currentUserIntent(app)).setup().get()
        // Waits until the page shows a name, which marks the user as loaded, before pressing
        // share.
        waitFor { page.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        page.findViewById<TextView>(R.id.shareButton).performClick()

        val routerIntent = shadowOf(page).nextStartedActivity
        assertEquals(ShareProfileRouterActivity::class.java.name, routerIntent.component!!.className)
        // Robolectric starts no activity by itself, so the router is built from the captured
        // intent.
        val router = Robolectric.buildActivity(ShareProfileRouterActivity::class.java, routerIntent).setup().get()
        waitFor { router.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)

        val share = Robolectric.buildActivity(ShareProfileActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        // The name view may not be inflated yet, hence the null-safe reads while waiting.
        waitFor { share.findViewById<TextView>(R.id.profileName)?.text?.isNotEmpty() == true }
        assertEquals("Ana Garcia", share.findViewById<TextView>(R.id.profileName).text.toString())
        share.findViewById<android.view.View>(R.id.shareButton).performClick()

        val mail = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The expected text is the backend_url string resource followed by /profiles/ and the
        // profile's path.
        assertEquals(app.getString(R.string.backend_url) + "/profiles/ana-garcia-sales-manager", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
