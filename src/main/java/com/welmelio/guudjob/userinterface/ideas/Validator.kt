/*
 * Checks an idea before it is accepted: an empty title fails with MissingTitleException, and a
 * video whose file metadata reports a duration above the limit fails with VideoTooLong. The
 * duration is read through a MediaMetadataRetriever that is released in every case.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.welmelio.guudjob.Guudjob
import java.io.File

class Validator(private val context: Context = Guudjob.getInstance()) {
    @Throws(MissingTitleException::class, VideoTooLong::class)
    fun validate(title: String, videoPath: String?) {
        if (title.isEmpty()) throw MissingTitleException()
        if (videoPath != null && isVideoTooLong(videoPath)) throw VideoTooLong()
    }

    private fun isVideoTooLong(videoPath: String): Boolean {
        val file = File(videoPath)
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(context, Uri.fromFile(file))
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A file with no duration metadata counts as not too long; 600001 ms fails, while
            // exactly 600000 ms passes because the comparison is strict.
            return (duration?.toLong() ?: return false) > MAX_VIDEO_LENGTH_MS
        } finally {
            mmr.release()
        }
    }

    class MissingTitleException : Exception()

    class ContentTooShortException : Exception()

    class VideoTooLong : Exception()

    companion object {
        private val MAX_VIDEO_LENGTH_MS = 600000L // 10 minutes
    }
}
