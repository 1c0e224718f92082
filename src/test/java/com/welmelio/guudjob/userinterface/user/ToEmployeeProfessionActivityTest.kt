/*
 * Starts ToEmployeeProfessionActivity for profile "4" under fred's backend and reads that
 * profile's raw JSON from the API with fred's bearer token. The company picker is not run: the
 * activity's started-for-result intent is answered through its shadow with RESULT_OK and a
 * "place_name" extra. The accept action is fired with a RoboMenuItem. With a company, the activity
 * finishes with RESULT_OK and the stored type becomes employee. Without one, the company field
 * shows an error and the type stays freelance.
 */
package com.welmelio.guudjob.userinterface.user

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import testing.Backend
import testing.waitFor
import java.net.HttpURLConnection
import java.net.URL

/** A freelance profile becomes an employee one of the company picked; without a company it asks for one. */
@RunWith(RobolectricTestRunner::class)
class ToEmployeeProfessionActivityTest {

    @get:Rule
    val backend = Backend("fred")

    private fun start() = Robolectric.buildActivity(ToEmployeeProfessionActivity::class.java,
        // As its launcher builds it, for Fred's freelance profile.
        Intent().setClassName(RuntimeEnvironment.getApplication(), ToEmployeeProfessionActivity::class.java.name).putExtra("profileId", "4")
    ).setup().get()

    private fun profile(): String {
        val api = RuntimeEnvironment.getApplication().getString(R.string.api_url)
        // The profile id 4 is fixed here and must match the "profileId" extra that start passes.
        val connection = URL(api + "v2/profiles/4/profile_single_info").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer token-fred")
        // getInputStream throws on an error status, so a failing request fails the test here
        // rather than at the contains check.
        return connection.inputStream.bufferedReader().readText()
    }

    @Test
    fun pickedCompanyIsStored() {
        val activity = start()
        activity.findViewById<android.view.View>(R.id.companyButton).performClick()
        // receiveResult matches the result to this intent, so the activity gets back the request
        // code it used for the picker.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val place = Intent().putExtra("place_name", "Acme Madrid")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, place)
        // The picked name is expected as the text of companyErrorTextView.
        assertEquals("Acme Madrid", activity.findViewById<TextView>(R.id.companyErrorTextView).text.toString())

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_accept))
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The check matches the raw JSON text, so it depends on the exact formatting, with no
        // spaces around the colon.
        assertTrue(profile().contains("\"type\":\"employee\""))
    }

    @Test
    fun withoutCompanyAsksForIt() {
        val activity = start()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_accept))
        // The error is read right after the action with no wait, so the missing-company check
        // happens before any request.
        assertNotNull(activity.findViewById<TextInputLayout>(R.id.companyTextInputLayout).error)
        // Re-reading the profile confirms that nothing was saved.
        assertTrue(profile().contains("\"type\":\"freelance\""))
    }
}
