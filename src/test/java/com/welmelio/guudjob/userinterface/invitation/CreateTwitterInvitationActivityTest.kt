/*
 * Tests rating a Twitter user picked in the search. The screen opens with a TwitterUser extra, and
 * the send helper picks a rating, types a comment and taps rate. A valid send starts the success
 * screen, which shows the message and the points earned. Missing rating or a too-short comment
 * must give a toast or a field error and start nothing.
 */
package com.welmelio.guudjob.userinterface.invitation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.CreateTwitterInvitationActivity
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** J20: rating a Twitter user picked in the search, which invites them, then the success screen. */
@RunWith(RobolectricTestRunner::class)
class CreateTwitterInvitationActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private fun open() = Robolectric.buildActivity(CreateTwitterInvitationActivity::class.java,
        Intent(app, CreateTwitterInvitationActivity::class.java).putExtra("user", TwitterUser("tw-99", "Dora", "dora"))).setup().get()

    private fun CreateTwitterInvitationActivity.send(value: Int, comment: String) {
        // The rating items are children of the selector's first child, so value 5 taps the fifth
        // item and value 1 the first. A value of 0 taps nothing and leaves no rating chosen.
        if (value > 0) ((findViewById<ViewGroup>(R.id.ratingSelector)).getChildAt(0) as ViewGroup).getChildAt(value - 1).performClick()
        findViewById<EditText>(R.id.commentInput).setText(comment)
        findViewById<View>(R.id.rateButton).performClick()
        // Running the posted main-looper work makes a toast or field error from this send readable
        // right away.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun invitesTheUserAndShowsThePointsEarned() {
        val activity = open()
        assertEquals("Dora (@dora)", activity.findViewById<TextView>(R.id.userInfoText).text.toString())

        activity.send(5, "Great service at the counter")
        // peek leaves the intent queued for the read below, which removes it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InvitationSuccessActivity::class.java.name, next.component!!.className)
        val success = Robolectric.buildActivity(InvitationSuccessActivity::class.java, next).setup().get()
        assertEquals("Your rating of Dora has been sent.", success.findViewById<TextView>(R.id.messageText).text.toString())
        assertEquals("+10 points", success.findViewById<TextView>(R.id.pointsText).text.toString())
    }

    @Test
    fun sendsNothingWithATooShortCommentOrNoRating() {
        val activity = open()

        activity.send(0, "Great service at the counter")
        assertEquals("Choose a rating first.", ShadowToast.getTextOfLatestToast())

        // Five characters is below the ten that the error asks for.
        activity.send(5, "Great")
        assertEquals("Write at least 10 characters.", activity.findViewById<TextInputLayout>(R.id.commentLayout).error.toString())

        // Any request sent by mistake gets time to post back, and idle runs it, so a started
        // success screen would show up here.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
