/*
 * Listens for system download-complete broadcasts and shows a long toast only when the finished
 * download's id equals the id the owning activity stored when it last enqueued a download.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.welmelio.guudjob.R

internal class DownloadReceiver(private val activity: IdeaActivity) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val doneDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        if (activity.downloadId == doneDownloadId) {
            Toast.makeText(activity, R.string.training_document_downloaded, Toast.LENGTH_LONG)
                .show()
        }
    }
}
