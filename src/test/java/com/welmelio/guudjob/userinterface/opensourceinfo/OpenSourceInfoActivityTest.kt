/*
 * Opens the licences screen and runs the main looper so the list binds. It then checks the first
 * row's name, and that a tap on that row starts an ACTION_VIEW intent carrying the library's link.
 */
package com.welmelio.guudjob.userinterface.opensourceinfo

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licences screen lists each library and a tap on a row opens its page. */
@RunWith(RobolectricTestRunner::class)
class OpenSourceInfoActivityTest {

    @Test
    fun tappingALibraryOpensItsLinkInTheBrowser() {
        val activity = Robolectric.buildActivity(OpenSourceInfoActivity::class.java).setup().get()
        // Idling the main looper lets pending posts run, so the RecyclerView has laid out its rows
        // before getChildAt(0) is read; without it the row can be null.
        shadowOf(Looper.getMainLooper()).idle()

        val row = activity.findViewById<RecyclerView>(R.id.open_source_recycler).getChildAt(0)
        assertEquals("Crashlytics", row.findViewById<TextView>(R.id.item_open_source_name).text.toString())
        row.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("http://try.crashlytics.com"), started.data)
    }
}
