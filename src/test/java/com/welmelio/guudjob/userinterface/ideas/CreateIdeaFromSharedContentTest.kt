/*
 * Tests the share-sheet entry for ideas. A text shared by ACTION_SEND resolves through the
 * manifest to the picker activity, and its share button opens the idea form with the text filled
 * in. Posting that form stores the idea in the room, which is read back through apiGet. The second
 * test feeds a plain-text share with no text and a picture that cannot be read, and expects the
 * form to open all the same. Every step first waits for the picker's share button to become
 * enabled, which happens asynchronously.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.welmelio.guudjob.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class CreateIdeaFromSharedContentTest {

    @get:Rule
    val backend = Backend("ana")

    @Test
    fun sharedTextBecomesAnIdeaInThePickedRoom() {
        val app = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Plant trees on the roof")
        // The share sheet finds the app through the manifest.
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
        assertEquals(CreateIdeaFromSharedContent::class.java.name, target)

        // setClassName changes the share intent in place and returns it, so the same intent
        // arrives carrying the resolved component.
        val picker = Robolectric.buildActivity(CreateIdeaFromSharedContent::class.java, share.setClassName(app, target)).setup().get()
        waitFor { picker.findViewById<View>(R.id.shareButton).isEnabled }
        picker.findViewById<View>(R.id.shareButton).performClick()

        // This reads the picker activity's own queue of started intents, not the application-wide
        // queue that nextStarted drains.
        val submit = Robolectric.buildActivity(SubmitIdeaActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // The shared text reaches the form through the intent, so the content field is polled
        // rather than read at once.
        waitFor { submit.findViewById<EditText>(R.id.content_input).text.toString() == "Plant trees on the roof" }
        submit.findViewById<EditText>(R.id.title_input).setText("Roof garden")
        submit.findViewById<View>(R.id.post_button).performClick()
        // Finishing is the sign that the post went through.
        waitFor { submit.isFinishing }

        // Index 0 is read as the newest idea, which relies on the API listing a room's ideas
        // newest first.
        val newest = apiGet("v1/rooms/2/ideas").getAsJsonObject("results").getAsJsonArray("ideas")[0].asJsonObject
        assertEquals("Roof garden", newest["title"].asString)
        assertEquals("Plant trees on the roof", newest["content"].asString)
    }

    @Test
    fun aShareWithNothingReadableStillOpensTheIdeaForm() {
        val app = RuntimeEnvironment.getApplication()
        // A plain-text share with no text, then a picture that can't be read.
        val noText = Intent(Intent.ACTION_SEND).setType("text/plain").setClass(app, CreateIdeaFromSharedContent::class.java)
        val picker = Robolectric.buildActivity(CreateIdeaFromSharedContent::class.java, noText).setup().get()
        waitFor { picker.findViewById<View>(R.id.shareButton).isEnabled }

        val lostPicture = Intent(Intent.ACTION_SEND).setType("image/jpeg").setClass(app, CreateIdeaFromSharedContent::class.java)
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(app.cacheDir, "missing.jpg")))
        val picturePicker = Robolectric.buildActivity(CreateIdeaFromSharedContent::class.java, lostPicture).setup().get()
        waitFor { picturePicker.findViewById<View>(R.id.shareButton).isEnabled }
        picturePicker.findViewById<View>(R.id.shareButton).performClick()
        val submit = Robolectric.buildActivity(SubmitIdeaActivity::class.java, shadowOf(picturePicker).nextStartedActivity).setup().get()
        waitFor { submit.findViewById<View>(R.id.post_button).isShown }
        // The form must stay open, showing its post button, rather than finish.
        assertFalse(submit.isFinishing)
    }
}
