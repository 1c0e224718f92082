/*
 * Builds TermsAndConditionsRouterActivity from a VIEW intent and reads the URI of the intent it
 * starts. The shared AppPreferences flag gdprAccepted is set before each build, so two calls in
 * one test take the two routes.
 */
package com.welmelio.guudjob.userinterface.setting

import android.content.Intent
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import testing.Backend

/** The terms link: the privacy policy while the data-protection terms are not accepted, else the terms of use. */
@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsRouterActivityTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private fun openedUrl(): String {
        val intent = Intent(Intent.ACTION_VIEW).setClassName(app, TermsAndConditionsRouterActivity::class.java.name)
        val router = Robolectric.buildActivity(TermsAndConditionsRouterActivity::class.java, intent).setup().get()
        // Throws a NullPointerException if the router starts nothing, because .data is then read
        // from null.
        return shadowOf(router).nextStartedActivity.data.toString()
    }

    @Test
    fun privacyPolicyUntilAcceptedThenTheTerms() {
        // AppPreferences keeps this value until the next assignment, so the flag flips the route
        // between the two openedUrl calls.
        AppPreferences.getInstance(app).gdprAccepted = false
        assertEquals("https://www.jobreviews.example/privacidad", openedUrl())
        AppPreferences.getInstance(app).gdprAccepted = true
        // The terms URL is read from the string resource, while the privacy URL is a literal.
        assertEquals(app.getString(R.string.url_terms_of_use), openedUrl())
    }
}
