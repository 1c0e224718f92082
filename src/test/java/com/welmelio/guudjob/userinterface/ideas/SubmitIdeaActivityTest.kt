/*
 * Tests the new-idea form for one room. The first test fills in title and text, attaches a picture
 * through the options dialog and the picture chooser, and posts. Posting must finish the screen
 * with a result code and store the idea with an image object. The second test leaves the title
 * empty and expects the missing-title toast with the screen still open.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import java.io.File
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.waitFor

// Native graphics, so the preview decodes the picked picture.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SubmitIdeaActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /** As the communication tab starts it (SubmitIdeaActivity.startFromFragment) for the room "Ideas box". */
    private fun open(): SubmitIdeaActivity {
        // The room id is passed as a string extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), SubmitIdeaActivity::class.java).putExtra("room_id", "2")
        val activity = Robolectric.buildActivity(SubmitIdeaActivity::class.java, intent).setup().get()
        // The loading screen going to GONE is the form's sign that it is ready.
        waitFor { activity.findViewById<View>(R.id.loading_screen).visibility == View.GONE }
        return activity
    }

    @Test
    fun postsTheIdeaWithItsPictureToTheRoom() {
        val activity = open()
        activity.findViewById<EditText>(R.id.title_input).setText("Bike parking")
        activity.findViewById<EditText>(R.id.content_input).setText("Racks by the door.")

        activity.findViewById<View>(R.id.post_picture_section).performClick()
        // The latest dialog is the picture options dialog, and its list binds rows only after the
        // measure and layout that follow.
        val options = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        options.measure(0, 0)
        options.layout(0, 0, 1000, 1000)
        options.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first option must have started the chooser for a result.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ChoosePictureActivity::class.java.name, chooser.intent.component?.className)
        // Writes the decoded constant to a cache file so the chooser's answer points at a real
        // image file.
        val picture = File(activity.cacheDir, "bikes.png").apply { writeBytes(Base64.getDecoder().decode(ONE_PIXEL_PNG)) }
        // Delivers the chooser's result as if it had returned, with the path under the key the
        // form reads.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("picture_absolute_path", picture.absolutePath))

        activity.findViewById<View>(R.id.post_button).performClick()
        waitFor { activity.isFinishing }

        assertEquals(99, shadowOf(activity).resultCode)
        val newest = apiGet("v1/rooms/2/ideas").getAsJsonObject("results").getAsJsonArray("ideas")[0].asJsonObject
        assertEquals("Bike parking", newest["title"].asString)
        // The stored idea's image must be a JSON object, not null.
        assertTrue(newest["image"].isJsonObject)
    }

    @Test
    fun aTitleIsRequired() {
        val activity = open()
        activity.findViewById<EditText>(R.id.content_input).setText("No title here")

        // Nothing waits after the click, so the title check and its toast must happen
        // synchronously.
        activity.findViewById<View>(R.id.post_button).performClick()

        assertEquals(activity.getString(R.string.new_idea_missing_title), ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
    }

    private companion object {
        /**
         * Base64 text of a picture file, so the test needs no resource file.
         */
        const val ONE_PIXEL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }
}
