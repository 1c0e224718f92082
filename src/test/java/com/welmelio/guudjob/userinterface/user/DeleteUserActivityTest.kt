/*
 * Starts DeleteUserActivity as the settings entry does, waits for its AlertDialog and presses one
 * of its buttons. The outcome is checked in three places: the session token in AppPreferences, the
 * status the backend now gives ana's token for the account configuration, and the next activity
 * started. anaStatus reads that status over a plain HttpURLConnection. Confirming expects a null
 * token, a 404 and a start of SplashActivity; cancelling expects a 200, no start, a kept token and
 * a finishing activity.
 */
package com.welmelio.guudjob.userinterface.user

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import testing.Backend
import testing.waitFor
import java.net.HttpURLConnection
import java.net.URL

/** Deleting the account asks first; confirmed, the server forgets the user and the app signs out. */
@RunWith(RobolectricTestRunner::class)
class DeleteUserActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private fun start(): DeleteUserActivity {
        // As the settings' delete preference starts it.
        val intent = Intent().setClassName("com.welmelio.guudjob", DeleteUserActivity::class.java.name)
        // The package is written as a literal and must equal the application's own package.
        val activity = Robolectric.buildActivity(DeleteUserActivity::class.java, intent).setup().get()
        // The confirmation dialog may appear after setup returns, so the buttons are pressed only
        // once it exists.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        return activity
    }

    /** The status the server answers ana's token with now. */
    private fun anaStatus(): Int {
        val api = RuntimeEnvironment.getApplication().getString(R.string.api_url)
        // Plain concatenation, so api_url must end with a slash for the path to join correctly.
        val connection = URL(api + "v1/users/me/account_configuration").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer token-ana")
        // Reading responseCode sends the request; it throws an IOException if nothing answers at
        // api_url.
        return connection.responseCode
    }

    @Test
    fun confirmingDeletesTheAccountAndSignsOut() {
        val activity = start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The token becomes null only when sign-out has happened, so waiting on it orders the
        // server and navigation checks after it.
        waitFor { AppPreferences.getInstance(activity).userToken == null }
        assertEquals(404, anaStatus())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.welmelio.guudjob.userinterface.splash.SplashActivity", next.component!!.className)
    }

    @Test
    fun cancellingKeepsTheAccount() {
        val activity = start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        // Cancelling finishes the activity without a request, so the later checks run once it is
        // finishing.
        waitFor { activity.isFinishing }
        assertEquals(200, anaStatus())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(AppPreferences.getInstance(activity).userToken == null)
        assertTrue(activity.isFinishing)
    }
}
