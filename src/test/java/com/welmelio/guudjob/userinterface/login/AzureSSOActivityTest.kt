package com.welmelio.guudjob.userinterface.login

import android.app.Activity
import android.content.Context
import android.content.pm.Signature
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import testing.Backend
import testing.waitFor

/**
 * J2, company sign-in, in a build with SSO (app id of the Indra flavour): the logged-out start opens
 * AzureSSOActivity, MSAL (a stand-in below: no Microsoft sign-in answers here) hands over the account's
 * access token, the backend exchanges it for the app's session and Home opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.welmelio.guudjob.Guudjob", "com.microsoft.identity.client.PublicClientApplication"],
    shadows = [ShadowSsoGuudjob::class, ShadowMsal::class]
)
class AzureSSOActivityTest {

    @get:Rule val backend = Backend(null)

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedApp() {
        // The MSAL redirect URI and the backend call carry the hash of the app's signing certificate.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0102"))
    }

    private lateinit var splash: SplashActivity
    private lateinit var request: android.content.Intent

    /** The logged-out start up to the sign-in screen, which has run MSAL with the user's answer. */
    private fun signIn(answer: (AuthenticationCallback) -> Unit): AzureSSOActivity {
        ShadowMsal.answer = answer
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        request = shadowOf(splash).nextStartedActivityForResult.intent
        assertEquals(AzureSSOActivity::class.java.name, request.component!!.className)
        return Robolectric.buildActivity(AzureSSOActivity::class.java, request).setup().get()
    }

    /** The sign-in screen's result, back in the start. */
    private fun returnToSplash(sso: AzureSSOActivity) =
        shadowOf(splash).receiveResult(request, shadowOf(sso).resultCode, shadowOf(sso).resultIntent)

    private fun startedScreens() =
        generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun companySignInSavesTheSessionAndOpensHome() {
        val sso = signIn { it.onSuccess(msalResult(accessToken = "azure-ana")) }
        waitFor { sso.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sso).resultCode)
        val preferences = AppPreferences.getInstance(app)
        assertNotNull(preferences.userToken)
        assertNotNull(preferences.refreshToken)
        assertEquals(preferences.userToken, preferences.accessToken)
        assertEquals("1", preferences.userId)
        assertTrue(preferences.gdprAccepted && preferences.termsAccepted)

        returnToSplash(sso)
        assertTrue(HomeActivity::class.java.name in startedScreens())
    }

    @Test
    fun companyAccountWithoutUserIsToldSoAndLeaves() {
        val sso = signIn { it.onSuccess(msalResult(accessToken = "azure-nobody")) }
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(app.getString(R.string.azure_user_not_registered), dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title).text.toString())
        dialog.dismiss()
        waitFor { sso.isFinishing }
        assertFalse(AppPreferences.getInstance(app).isLoggedIn())
    }

    @Test
    fun cancelledSignInEndsTheStartSignedOut() {
        val sso = signIn { it.onCancel() }
        assertTrue(sso.isFinishing)
        returnToSplash(sso)
        assertTrue(splash.isFinishing)
        assertFalse(HomeActivity::class.java.name in startedScreens())
        assertFalse(AppPreferences.getInstance(app).isLoggedIn())
    }

    private fun msalResult(accessToken: String): IAuthenticationResult {
        val account = proxy(IAccount::class.java) { name, _ -> if (name == "getUsername") "ana@acme.test" else null }
        return proxy(IAuthenticationResult::class.java) { name, _ ->
            when (name) {
                "getAccessToken" -> accessToken
                "getAccount" -> account
                else -> null
            }
        }
    }
}

private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args ?: arrayOf()) })

/** An app of an SSO flavour: the Indra build's id (only the id is changed; the flavour switches follow it). */
@Implements(Guudjob::class)
class ShadowSsoGuudjob : ShadowApplication() {
    companion object {
        @JvmStatic
        @Implementation
        fun getAppId() = "com.guudjob.indra"
    }
}

/**
 * Stand-in for MSAL's account sign-in, which needs Microsoft's service and a browser: the client is
 * created at once from the config file, and signIn answers as the test's user does.
 */
@Implements(PublicClientApplication::class)
class ShadowMsal {
    companion object {
        var answer: (AuthenticationCallback) -> Unit = {}

        @JvmStatic
        @Implementation
        fun createSingleAccountPublicClientApplication(
            context: Context,
            configFile: File,
            listener: IPublicClientApplication.ISingleAccountApplicationCreatedListener
        ) {
            check(configFile.readText().contains("redirect_uri"))
            listener.onCreated(proxy(ISingleAccountPublicClientApplication::class.java) { name, args ->
                if (name == "signIn") answer(args.last() as AuthenticationCallback)
                null
            })
        }
    }
}
