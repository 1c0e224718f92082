/*
 * Posts user-facing notifications under a single channel and a single group. showNotification
 * first makes sure the channel exists on Android O and newer. On N and newer it then posts a group
 * summary under a fixed id. Finally it posts the notification itself under a random id, so
 * successive notifications stack instead of replacing each other. Only the application context is
 * kept, not the context passed in.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import androidx.core.app.NotificationCompat
import com.welmelio.guudjob.R
import java.util.Random

class NotificationHelper(ctx: Context) {
    private val context: Context = ctx.applicationContext
    /**
     * Source of the per-notification ids; each showNotification call draws a fresh value.
     */
    private val random: Random = Random(System.currentTimeMillis())

    private fun buildNotification(title: String, text: String, intent: PendingIntent, channelId: String): Notification =
            NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setSmallIcon(R.drawable.ic_logo_notification)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .setGroup(NOTIFICATION_GROUP)
                    .build()

    /**
     * NotificationChannel exists only from O upward, so this is reached only through
     * ensureChannel's version check. Calling it on every notification does not duplicate the
     * channel, because re-creating a channel with the same id does not add a second one.
     */
    private fun createChannel() {
        val manager = getNotificationManager()

        NotificationChannel(CHANNEL_ID1, context.getString(R.string.notification_channel_others_title), IMPORTANCE_DEFAULT).apply { manager.createNotificationChannel(this) }
    }

    /**
     * Shares NOTIFICATION_GROUP with every notification and is flagged as the summary. Reposting
     * it under SUMMARY_ID replaces the earlier summary instead of adding another.
     */
    private fun buildGroupSummary(channelId: String): Notification =
            NotificationCompat.Builder(context, channelId)
                    .setContentTitle(context.getString(R.string.notification_group_summary_title))
                    .setContentText(context.getString(R.string.notification_group_summary_content))
                    .setSmallIcon(R.drawable.ic_logo_notification)
                    .setGroup(NOTIFICATION_GROUP)
                    .setGroupSummary(true)
                    .build()

    private fun getNotificationManager(): NotificationManager {
        return context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun postNotification(id: Int, notification: Notification) {
        getNotificationManager().notify(id, notification)
    }

    private fun ensureChannel() {
        if (SDK_INT >= VERSION_CODES.O) {
            createChannel()
        }
    }

    fun showNotification(title: String, text: String, pendingIntent: PendingIntent){
        ensureChannel()

        // Below N no summary is posted, and each notification appears on its own.
        if (SDK_INT >= VERSION_CODES.N) {
            val summary = buildGroupSummary(CHANNEL_ID1)
            postNotification(SUMMARY_ID, summary)
        }
        postNotification(random.nextInt(), buildNotification(title, text, pendingIntent, CHANNEL_ID1))
    }

    private companion object {
        const val CHANNEL_ID1 = "mainChannel"
        const val NOTIFICATION_GROUP = "mainGroup"
        const val SUMMARY_ID = 1
    }
}
