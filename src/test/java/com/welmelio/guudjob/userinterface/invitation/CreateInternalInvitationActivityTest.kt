/*
 * Tests the screen for inviting colleagues to rate a user, opened with a user id extra. A count
 * and a message are sent, and the screen finishes with RESULT_OK and a points toast. An empty
 * message instead sets an error on the field and sends nothing; that test runs pending main-looper
 * work before checking that nothing finished and no toast appeared.
 */
package com.welmelio.guudjob.userinterface.invitation

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.invitation.creation.CreateInternalInvitationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** J20: inviting colleagues to rate someone, from the screen its callers start for a user. */
@RunWith(RobolectricTestRunner::class)
class CreateInternalInvitationActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private fun open() = Robolectric.buildActivity(CreateInternalInvitationActivity::class.java,
        Intent(app, CreateInternalInvitationActivity::class.java).putExtra("userId", "2")).setup().get()

    @Test
    fun sendsTheInvitationsAndReturnsOkWithThePointsShown() {
        val activity = open()
        // The count is typed as text into an edit field.
        activity.findViewById<EditText>(R.id.internalInvitationCount).setText("3")
        activity.findViewById<EditText>(R.id.internalInvitationComment).setText("Please rate Bob's work on the launch")
        activity.findViewById<android.view.View>(R.id.internalInvitationSendButton).performClick()

        // The send is asynchronous, so the test waits for the finish before reading the result
        // code and toast.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("+30 points", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendsNothingWithoutAMessage() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.internalInvitationSendButton).performClick()

        // The error is set synchronously in the click.
        assertEquals("Write a message.", activity.findViewById<EditText>(R.id.internalInvitationComment).error.toString())
        // The sleep gives any background work from the click time to post back, and idle runs what
        // was posted. A request sent by mistake would then show up as a finish or a toast.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(ShadowToast.shownToastCount() == 0)
    }
}
