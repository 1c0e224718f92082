package com.welmelio.guudjob.userinterface.activities

import android.content.Intent
import android.widget.ImageButton
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FullScreenVideoActivityTest {

    /** As an idea's play button starts it (FullScreenVideoActivity.launch). */
    private fun open(url: String?) = Robolectric.buildActivity(
        FullScreenVideoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity::class.java).putExtra("video_url", url)
    ).setup().get()

    @Test
    fun playsTheVideoUntilClosed() {
        val url = "http://127.0.0.1:1/files/demo.mp4"
        val activity = open(url)

        val player = activity.findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertEquals(url, player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)

        activity.findViewById<ImageButton>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutAVideoTheScreenCloses() {
        val activity = open(null)

        assertTrue(activity.isFinishing)
        assertFalse(activity.findViewById<StyledPlayerView>(R.id.playerView).player != null)
    }
}
