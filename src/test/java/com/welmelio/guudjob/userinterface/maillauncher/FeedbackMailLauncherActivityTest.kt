/*
 * Builds the feedback launcher with create only, then checks the one intent it started. That
 * intent must be a SENDTO intent with a mailto URI whose recipient and subject extras equal the
 * app's string resources, and the activity must already be finishing.
 */
package com.welmelio.guudjob.userinterface.maillauncher

import android.content.Intent
import com.welmelio.guudjob.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opening the feedback launcher hands a mail to the mail app and closes. */
@RunWith(RobolectricTestRunner::class)
class FeedbackMailLauncherActivityTest {

    @Test
    fun startsAFeedbackMailAndFinishes() {
        // create alone is enough, since the test expects the mail intent to be started and finish
        // to be called during onCreate.
        val activity = Robolectric.buildActivity(FeedbackMailLauncherActivity::class.java).create().get()

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        // EXTRA_EMAIL is a String array, so the check compares it with an array holding the one
        // recipient.
        assertArrayEquals(arrayOf(activity.getString(R.string.app_rating_feedback_mail_recipient)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(activity.getString(R.string.app_rating_feedback_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(activity.isFinishing)
    }
}
