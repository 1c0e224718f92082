/*
 * Adapts an employee-was-evaluated notification without using any string resources. The title is
 * the employee name and the description is the survey name, and each becomes empty when null.
 * Opening passes the external link to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.android.models.notification.EmployeeWasEvaluatedNotification
import notifications.NotificationListener

internal class EmployeeWasEvaluatedDisplay(notification: EmployeeWasEvaluatedNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        listener.openExternalLink((notification as EmployeeWasEvaluatedNotification).externalLink)
    }

    override fun getDescription(context: Context): String = (notification as EmployeeWasEvaluatedNotification).surveyName ?: ""

    override fun getTitle(context: Context): String = (notification as EmployeeWasEvaluatedNotification).employeeName ?: ""
}
