/*
 * Gives the second acknowledgements-left notification the same treatment as the first: it opens
 * the company by id and uses the sender name as title. Its description differs, because it is
 * pluralised.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.AckLeftSecondNotification
import notifications.NotificationListener

class AckLeftSecondNotificationContent(
        notification: AckLeftSecondNotification
): NotificationItem(notification) {

    override fun notifyListener(listener: NotificationListener) {
        listener.openCompany((notification as AckLeftSecondNotification).company.id)
    }

    /**
     * ackRemaining is used twice, once as the quantity that picks the plural form and once as the
     * format argument. In English, 1 selects the singular text showing 1, and 3 selects the plural
     * text showing 3.
     */
    override fun getDescription(context: Context): String {
        val ackRemaining = (notification as AckLeftSecondNotification).ackRemaining
        return context.resources.getQuantityString(
                R.plurals.notification_description_ack_left_second_sent,
                ackRemaining,
                ackRemaining
        )
    }

    override fun getTitle(context: Context): String = senderName

}
