/*
 * Robolectric test against the Backend rule set up for "ana". Navigator.shareRating's intent opens
 * the rating detail; once its share dialog is accepted, a chooser wraps an ACTION_SEND that
 * carries the comment in quotes.
 */
package app.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.Navigator
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor
import java.time.Duration

/** The "rating liked" notification's tap: the liked rating's detail offers to share it, and sharing sends its comment. */
@RunWith(RobolectricTestRunner::class)
class ShareRatingDialogTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun theOwnRatingIsOfferedForSharingAndSharedAsText() {
        // A bare host activity, used only to catch the intent shareRating starts.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator.shareRating(host, "2")
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(RegularRatingDetailActivity::class.java, intent).setup().get()
        // The detail loads in the background, so the test waits until the comment is on screen.
        waitFor { activity.findViewById<TextView>(R.id.ratingDetailComment).text.toString() == "Great service" }
        val detail = activity.supportFragmentManager.findFragmentByTag("detail")!!

        // Moves the main looper's clock on by two seconds before looking for the dialog, so any
        // posts delayed up to then have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = detail.childFragmentManager.findFragmentByTag("shareRatingDialog") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted before reading the started activity.
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The shared text is checked in full, with the comment in double quotes.
        assertEquals("I was rated on Guudjob: \"Great service\"", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
