package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.android.models.notification.UserNotification
import notifications.NotificationListener

/**
 * One row of the notifications list: what its notification shows and what a tap on it opens.
 * Rows name these parts in one of two ways (notifyListener / getDescription, or navigate / getBody;
 * openTarget or dispatchClick in the NotificationContent rows): each name leads to the next, so a
 * row overrides the one it uses.
 */
abstract class NotificationItem(val notification: UserNotification) {

    val senderName: String
        get() = notification.senderName

    abstract fun getTitle(context: Context): String

    open fun getDescription(context: Context): String = getBody(context)

    open fun getBody(context: Context): String = ""

    /** Called on a tap. */
    open fun notifyListener(listener: NotificationListener) {
        navigate(listener)
    }

    open fun navigate(listener: NotificationListener) {
        openTarget(listener)
    }

    open fun openTarget(listener: NotificationListener) {
        dispatchClick(listener)
    }

    open fun dispatchClick(listener: NotificationListener) {
    }
}

/** The rows written as notification contents are notification items. */
typealias NotificationContent = NotificationItem
