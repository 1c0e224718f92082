/*
 * Checks the language picker from the screen through to the account. The activity is built through
 * its full lifecycle and its list dialog is laid out by hand so its rows exist. The second row is
 * clicked, and the test then checks the activity result, the locale kept in AppSession and the
 * locale the backend's account configuration returns.
 */
package com.welmelio.guudjob.userinterface.language

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.AppSession
import testing.Backend
import testing.waitFor
import java.net.URL

/** Home opens the picker when the session's language is not the user's; a pick is kept and sent to the account. */
@RunWith(RobolectricTestRunner::class)
class LanguagePickerActivityTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the account configuration from the backend with a plain HTTP GET, so the last
     * assertion checks what the server kept rather than the app's own copy. The URL is the api_url
     * resource with the path appended, so that resource must end with a slash.
     */
    private fun accountLocale() = URL(app.getString(R.string.api_url) + "v1/users/me/account_configuration").openConnection()
        .apply { setRequestProperty("Authorization", "Bearer token-ana") }.getInputStream().reader().readText()

    @Test
    fun pickingALanguageKeepsItAndSendsItToTheAccount() {
        val intent = Intent().setClassName(app, "com.welmelio.guudjob.userinterface.language.LanguagePickerActivity")
        val activity = Robolectric.buildActivity(LanguagePickerActivity::class.java, intent).setup().get()

        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        // Measuring and laying out the RecyclerView by hand makes it bind its rows. The 1000 by
        // 2000 box is room for all four; without it childCount can be zero and items empty.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("English", "Español", "Català", "Português"), items.map { it.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_title).text.toString() })
        // Index 1 is the second title in the list above, so the locale expected afterwards is es.
        items[1].performClick()

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("es", AppSession.getInstance().getLocale(app))
        // Matches raw JSON text, so the server must write the field with no space after the colon.
        assertTrue(accountLocale().contains("\"locale\":\"es\""))
    }
}
