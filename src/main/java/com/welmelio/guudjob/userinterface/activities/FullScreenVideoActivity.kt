/*
 * Plays one video URL full screen with ExoPlayer. launch stores the URL in the intent, and
 * onCreate wires the close button and starts playback. If no URL was passed, the activity finishes
 * at once. The player is paused in onPause and released in onDestroy.
 */
package com.welmelio.guudjob.userinterface.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ResourceIds
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.welmelio.guudjob.R

class FullScreenVideoActivity : AppCompatActivity() {

    private val videoUrl by lazy {
        intent.getStringExtra("video_url")
    }

    /**
     * Built on first access, normally from startPlayback.
     */
    private val player by lazy {
        SimpleExoPlayer.Builder(this).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_full_screen)

        setupCloseButton()
        startPlayback()
    }

    private fun setupCloseButton() {
        findViewById<ImageButton>(ResourceIds.closeButton).setOnClickListener {
            finish()
        }
    }

    private fun startPlayback() {
        // With no URL, the activity finishes before the player view is attached or any media is
        // loaded.
        val url = videoUrl ?: run {
            finish()
            return
        }
        // The view must have the player before playback starts so frames render into it.
        findViewById<StyledPlayerView>(ResourceIds.playerView).player = player
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.play()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    companion object {

        /**
         * A null videoUrl is allowed here, but the started activity then closes immediately.
         */
        fun launch(context: Context, videoUrl: String?) {
            Intent(context, FullScreenVideoActivity::class.java).apply {
                putExtra("video_url", videoUrl)
            }.also { intent ->
                context.startActivity(intent)
            }
        }

    }
}
