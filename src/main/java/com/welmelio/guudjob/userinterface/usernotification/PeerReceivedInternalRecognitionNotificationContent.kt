/*
 * Presents a notification that a peer received an internal recognition. Notifying the listener
 * opens the acknowledgement screen with recognitionId, so recognitions are shown through the
 * acknowledgement view. The title is a fixed string.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.PeerReceivedInternalRecognitionNotification
import notifications.NotificationListener

class PeerReceivedInternalRecognitionNotificationContent(
        notification: PeerReceivedInternalRecognitionNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openAcknowledgement(
                (notification as PeerReceivedInternalRecognitionNotification).recognitionId
        )
    }

    /**
     * The string resource takes two arguments in order, userName first and then companyName.
     * Swapping them would swap their places in the rendered text.
     */
    override fun getDescription(context: Context): String {
        return context.getString(
                R.string.notification_description_peer_received_internal_recognition,
                (notification as PeerReceivedInternalRecognitionNotification).userName,
                (notification as PeerReceivedInternalRecognitionNotification).companyName
        )
    }

    override fun getTitle(context: Context): String = context.getString(
            R.string.notification_title_peer_received_internal_recognition
    )

}
