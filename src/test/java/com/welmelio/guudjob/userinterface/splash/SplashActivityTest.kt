/*
 * Each test starts from a cleared AppPreferences, builds SplashActivity with Robolectric, and then
 * reads the intents it starts or the dialog it shows. A stored userToken switches the start to the
 * signed-in path. A package installed in the shadow package manager brings up the rooted-device
 * dialog, which rootWarning finds by its title. The root test depends on state left by the first
 * build's positive button lasting into a second build in the same test, with no clearing in
 * between.
 */
package com.welmelio.guudjob.userinterface.splash

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences

/** The start: logged out it reaches the sign-in screen; logged in, Home with the link's screen above. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun loggedOut() = AppPreferences.getInstance(RuntimeEnvironment.getApplication()).clear()

    @Test
    fun loggedOutStartReachesSignIn() {
        // This app has no company SSO, so the sign-in is the e-mail registration.
        assertTrue(RuntimeEnvironment.getApplication() is Guudjob)
        // Built without an intent, so no link reaches the splash.
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("com.welmelio.guudjob.userinterface.login.mail.register.EmailRegistrationActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun loggedInLinkOpensHomeThenTheMainCompany() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).userToken = "user-1"
        // The link is the backend_url resource followed by "/main_companies/7"; that trailing 7
        // must come back as the mainCompanyId extra.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.backend_url) + "/main_companies/7"))
        val activity = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = generateSequence { shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity }.toList()
        // shortClassName can be relative, with a leading dot; substringAfterLast gives the simple
        // name in either form.
        assertEquals(setOf("HomeActivity", "MainCompanyDetailActivity"), started.map { it.component!!.shortClassName.substringAfterLast('.') }.toSet())
        assertEquals("7", started.first { it.hasExtra("mainCompanyId") }.getStringExtra("mainCompanyId"))
        // After routing, the splash finishes itself.
        assertTrue(activity.isFinishing)
    }

    /** The rooted-device warning, if it is the dialog shown last. */
    private fun rootWarning() = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf {
        // as? gives null rather than throwing when the latest dialog is not a MaterialDialog, and
        // takeIf gives null for any other title.
        it.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString() ==
            RuntimeEnvironment.getApplication().getString(R.string.rooted_device_title)
    }

    @Test
    fun rootWarningPassedOnceIsNotShownAgain() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.getInstance(app).userToken = "user-1"
        // Installing a package under this name in the shadow package manager is what makes the
        // first build show the rooted-device dialog.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "eu.chainfire.supersu"
            applicationInfo = ApplicationInfo().apply { packageName = "eu.chainfire.supersu" }
        })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The !! fails the test if the first build showed no root warning.
        rootWarning()!!.getActionButton(WhichButton.POSITIVE).performClick()

        // reset forgets earlier dialogs, so a null on the next check can only come from the second
        // build.
        ShadowDialog.reset()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertNull(rootWarning())
    }
}
