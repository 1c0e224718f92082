/*
 * Robolectric tests against the Backend rule set up for "ana" that open public addresses. A
 * profile address goes through the manifest to the splash screen, then to the profile router, and
 * ends on the user's page. The other tests build intents with UriDeepLinkFactory and go straight
 * to a router, checking the toast shown for an unknown user, an unknown profile and a banned
 * user's profile.
 */
package app.profile

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.urlRouter.UserUrlRouterActivity
import factory.UriDeepLinkFactory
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

/** A profile's or user's public address opens, through the start screen, the user's page. */
@RunWith(RobolectricTestRunner::class)
class ProfileLinkTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each address is the backend_url string resource followed by the path.
     */
    private fun link(path: String) = Uri.parse(app.getString(R.string.backend_url) + path)

    @Test
    fun profileAddressOpensTheUserPage() {
        // As a browser hands the address over: to whatever the manifest lets it in.
        val view = Intent(Intent.ACTION_VIEW, link("/profiles/bob-lopez-account-executive"))
        // Resolved through the manifest's intent filters, as a browser's hand-off would be, and
        // the splash screen must take it.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(SplashActivity::class.java.name, target.name)
        // Setting the resolved component makes the intent explicit for the built activity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view.setComponent(ComponentName(app, target.name))).setup().get()
        // Drains the intents started by the splash screen, then by the application, and stops at
        // the first null.
        val started = generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()

        // Throws when the splash screen started no profile router.
        val routerIntent = started.first { it.component!!.className == ProfileUrlRouterActivity::class.java.name }
        val router = Robolectric.buildActivity(ProfileUrlRouterActivity::class.java, routerIntent).setup().get()
        // The router finishes once it has started the page it routed to.
        waitFor { router.isFinishing }
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        // The page loads its user in the background, so the test waits for a name before comparing
        // it.
        waitFor { page.findViewById<TextView>(R.id.name)?.text?.isNotEmpty() == true }
        assertEquals("Bob Lopez", page.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun unknownUserAddressSaysNotFound() {
        val intent = UriDeepLinkFactory().create(link("/users/nobody-here")).createIntent(app)
        val router = Robolectric.buildActivity(UserUrlRouterActivity::class.java, intent).setup().get()
        waitFor { router.isFinishing }
        // An unknown user's address ends with the not-found toast.
        assertEquals(app.getString(R.string.user_url_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownProfileAddressSaysItWentWrong() {
        val intent = UriDeepLinkFactory().create(link("/profiles/nobody-here")).createIntent(app)
        Robolectric.buildActivity(ProfileUrlRouterActivity::class.java, intent).setup()
        // This router's finishing is not waited on; the test waits for any toast instead, and an
        // unknown profile gives the generic error, not not-found.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.popup_text_generic_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bannedUsersProfileAddressIsForbidden() {
        val intent = UriDeepLinkFactory().create(link("/profiles/dan-banned-account-executive")).createIntent(app)
        val router = Robolectric.buildActivity(ProfileUrlRouterActivity::class.java, intent).setup().get()
        waitFor { router.isFinishing }
        // A banned user's profile address ends with the permission-denied toast.
        assertEquals(app.getString(R.string.error_permission_denied_to_view_resource), ShadowToast.getTextOfLatestToast())
    }
}
