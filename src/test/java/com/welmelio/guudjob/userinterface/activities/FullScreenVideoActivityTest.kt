/*
 * Posts an idea with a video through the submit form, opens it in IdeaActivity, and follows the
 * play button into FullScreenVideoActivity. There it checks that the player gets the uploaded
 * file's server address and starts playing. Each next activity is built from the intent the
 * previous one started, since Robolectric launches nothing by itself. A second test starts the
 * player screen with no video_url and expects it to finish at once without a player.
 */
package com.welmelio.guudjob.userinterface.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.ideas.SubmitIdeaActivity
import com.welmelio.guudjob.userinterface.ideas.apiGet
import java.io.File
import java.net.URL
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
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /** As an idea's play button starts it (FullScreenVideoActivity.launch). */
    private fun open(url: String?) = Robolectric.buildActivity(
        FullScreenVideoActivity::class.java,
        Intent(app, FullScreenVideoActivity::class.java).putExtra("video_url", url)
    ).setup().get()

    /** Ana posts an idea with a video from her gallery to the room "Ideas box"; its id. */
    private fun postIdeaWithVideo(video: File): String {
        // The form opens for room 2 through the room_id extra.
        val form = Robolectric.buildActivity(SubmitIdeaActivity::class.java, Intent(app, SubmitIdeaActivity::class.java).putExtra("room_id", "2")).setup().get()
        // The form's loading screen must be gone before the fields are filled.
        waitFor { form.findViewById<View>(R.id.loading_screen).visibility == View.GONE }
        form.findViewById<EditText>(R.id.title_input).setText("Our stand")
        form.findViewById<View>(R.id.post_picture_section).performClick()
        val options = ShadowDialog.getLatestDialog() as MaterialDialog
        // The row at position 2 of the options dialog starts the chooser whose result carries a
        // video path. The list is laid out first so that row has a view holder.
        options.getRecyclerView().apply { measure(0, 0); layout(0, 0, 1000, 1000) }.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val chooser = shadowOf(form).nextStartedActivityForResult
        // The chooser is answered by hand with RESULT_OK and the file's absolute path under
        // video_absolute_path.
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().putExtra("video_absolute_path", video.absolutePath))
        form.findViewById<View>(R.id.post_button).performClick()
        // A posted video is confirmed in a dialog.
        waitFor { ShadowDialog.getLatestDialog() !== options }
        // Reads the first idea of room 2 from the API, which relies on the new idea being listed
        // first.
        return apiGet("v1/rooms/2/ideas").getAsJsonObject("results").getAsJsonArray("ideas")[0].asJsonObject["id"].asString
    }

    @Test
    fun playsTheUploadedVideoUntilClosed() {
        // The file's text is what the assertion below reads back from the server.
        val video = File(app.cacheDir, "stand.mp4").apply { writeText("a short film") }
        val intent = Intent(app, IdeaActivity::class.java).putExtra("idea_id_extra", postIdeaWithVideo(video))
        val idea = Robolectric.buildActivity(IdeaActivity::class.java, intent).setup().get()
        // Waits until the idea's title has loaded before pressing play.
        waitFor { idea.findViewById<TextView>(R.id.txtIdeaTitle).text.toString() == "Our stand" }
        idea.findViewById<View>(R.id.playButtonOverlay).performClick()
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java, shadowOf(idea).nextStartedActivity).setup().get()

        // player!! throws if the activity set no player on the view.
        val player = activity.findViewById<StyledPlayerView>(R.id.playerView).player!!
        // The server's address of the uploaded file.
        assertEquals("a short film", URL(player.currentMediaItem!!.playbackProperties!!.uri.toString()).readText())
        // playWhenReady shows that playback was requested, not that frames were drawn.
        assertTrue(player.playWhenReady)

        activity.findViewById<ImageButton>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAVideoTheScreenCloses() {
        // The video_url extra is put as null.
        val activity = open(null)

        assertTrue(activity.isFinishing)
        // No player was set on the view.
        assertFalse(activity.findViewById<StyledPlayerView>(R.id.playerView).player != null)
    }
}
