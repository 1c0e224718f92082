/*
 * Tests e-mail registration as the logged-out splash opens it. Each test instance builds a splash,
 * takes the intent it started for a result, and builds the registration activity from that intent,
 * all as properties. fill types the four fields, ticks the consent box and presses register, so
 * the tests differ only in their inputs. error reads the message a TextInputLayout shows. The
 * backend rule has no user, so any session stored in AppPreferences comes from the registration
 * itself.
 */
package com.welmelio.guudjob.userinterface.login.mail.register

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import testing.Backend
import testing.waitFor

/** The e-mail registration the logged-out start opens: its title, checks, the server's refusal, and the session it leaves. */
@RunWith(RobolectricTestRunner::class)
class EmailRegistrationActivityTest {

    /**
     * No user name, so the start is logged out and the splash opens registration for a result.
     */
    @get:Rule val backend = Backend(null)

    /**
     * A getter, so each read fetches the instance again rather than holding one across the test.
     */
    private val preferences get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    /** The splash, logged out, and the registration screen it opens for its result. */
    private val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    /**
     * The request intent is kept so the registration's result can be handed back to the splash
     * under the same request at the end.
     */
    private val request = shadowOf(splash).nextStartedActivityForResult.intent
    private val registration = Robolectric.buildActivity(EmailRegistrationActivity::class.java, request).setup().get()

    private fun fill(name: String, surname: String, email: String, password: String) {
        registration.findViewById<EditText>(R.id.emailRegistrationName).setText(name)
        registration.findViewById<EditText>(R.id.emailRegistrationSurname).setText(surname)
        registration.findViewById<EditText>(R.id.emailRegistrationEmail).setText(email)
        registration.findViewById<EditText>(R.id.emailRegistrationPassword).setText(password)
        // The consent box is always ticked, so the refusals tested come from the fields or the
        // server and never from missing consent.
        registration.findViewById<CheckBox>(R.id.emailRegistrationGdprCheckbox).isChecked = true
        registration.findViewById<android.view.View>(R.id.emailRegistrationRegisterButton).performClick()
    }

    /**
     * Null when the field shows no error; toString turns the CharSequence into a String for
     * assertEquals.
     */
    private fun error(container: Int) = registration.findViewById<TextInputLayout>(container).error?.toString()

    @Test
    fun emptySurnameIsRefusedBeforeSending() {
        // A surname of a single space must count as empty, so the check trims before testing. The
        // refusal happens on the click itself, so no wait is needed and no result is set.
        fill("Zoe", " ", "zoe@acme.test", "zoe12345")
        assertEquals("Enter your surname", error(R.id.emailRegistrationSurnameContainer))
        assertNull(shadowOf(registration).resultIntent)
    }

    @Test
    fun emailAlreadyUsedIsShownOnTheEmailField() {
        // The e-mail already has an account on the backend; the error appears only after the
        // server answers, hence the wait before reading it.
        fill("Ana", "Again", "ana@acme.test", "ana99999")
        waitFor { error(R.id.emailRegistrationEmailContainer) != null }
        assertEquals("There is already an account with this e-mail", error(R.id.emailRegistrationEmailContainer))
        assertNull(preferences.userToken)
    }

    @Test
    fun registeringSavesTheSessionAndOpensHome() {
        assertEquals("Create your account", registration.findViewById<CollapsingToolbarLayout>(R.id.emailRegistrationCollapsingToolbar).title?.toString())
        fill("Zoe", "Ruiz", "zoe@acme.test", "zoe12345")
        waitFor { registration.isFinishing }
        // Hands the registration's result back to the splash, which is what leads the splash to
        // start Home.
        shadowOf(splash).receiveResult(request, shadowOf(registration).resultCode, shadowOf(registration).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)
        assertNotNull(preferences.userId)
        // After registering, the stored user token and access token hold the same value.
        assertEquals(preferences.accessToken, preferences.userToken)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Home may be started by the splash or through the application, so both queues are polled.
        // The sequence ends at the first null, so first throws if neither queue holds an intent.
        val home = generateSequence { shadowOf(splash).nextStartedActivity ?: app.nextStartedActivity }.first()
        assertEquals("com.welmelio.guudjob.userinterface.home.activity.HomeActivity", home.component!!.className)
    }
}
