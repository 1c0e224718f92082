/*
 * Opens a recognition's detail through its static start method, the way a fragment caller does,
 * then edits its comment and checks the stored record. The start call takes a fragment, so the
 * test adds one to a bare activity and takes the started intent from the host's shadow.
 */
package com.welmelio.guudjob.userinterface.rating.detail

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.stored
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.acknowledgement.EditAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/** A recognition one gave, opened as the recognitions timeline opens it, and edited from there. */
@RunWith(RobolectricTestRunner::class)
class AcknowledgementDetailActivityTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun showsTheRecognitionAndEditsItsComment() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val caller = Fragment()
        // commitNow attaches the fragment at once, before start is called with it.
        host.supportFragmentManager.beginTransaction().add(caller, "caller").commitNow()
        AcknowledgementDetailActivity.start(caller, "4")
        // The started intent is recorded on the hosting activity, not on the fragment.
        val activity = Robolectric.buildActivity(AcknowledgementDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Loading is asynchronous, so the test polls until the comment appears.
        waitFor { activity.findViewById<TextView>(R.id.ratingDetailComment).text.toString() == "Closed the big deal" }
        assertTrue(activity.findViewById<TextView>(R.id.ratingDetailAction).text.toString().contains("CUSTOMER HERO"))

        shadowOf(activity).clickMenuItem(R.id.action_edit)
        val edit = Robolectric.buildActivity(EditAcknowledgementActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The edit screen opens with the current comment already filled in.
        assertEquals("Closed the big deal", edit.findViewById<EditText>(R.id.editAckComment).text.toString())
        edit.findViewById<EditText>(R.id.editAckComment).setText("Closed the biggest deal of the year")
        edit.findViewById<View>(R.id.editAckSave).performClick()

        // The edit screen finishing marks the save as done before the stored record is read.
        waitFor { edit.isFinishing }
        assertEquals("Closed the biggest deal of the year", backend.server.stored("ratings").single { it.get("id").asString == "4" }.get("comment").asString)
    }
}
