/*
 * Adapts a pending-training notification for display. It reuses the title resource of the
 * training-available display, so both show the same title. The description combines the days to
 * complete with the training title, and opening passes the training id to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingPendingNotification
import notifications.NotificationListener

internal class EmployeeTrainingPendingDisplay(notification: EmployeeTrainingPendingNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        listener.openTraining((notification as EmployeeTrainingPendingNotification).trainingId)
    }

    override fun getDescription(context: Context): String {
        val daysLeft = (notification as EmployeeTrainingPendingNotification).daysToComplete
        val trainingTitle = (notification as EmployeeTrainingPendingNotification).trainingTitle
        // Either null value is replaced by an empty string before formatting. The days value is
        // the first format argument and the title is the second.
        return context.getString(R.string.pending_training_days, daysLeft ?: "", trainingTitle ?: "")
    }

    override fun getTitle(context: Context): String = context.getString(R.string.new_training_available)
}
