/*
 * Adapts a training-available notification for display. The title is a fixed resource string, and
 * the description formats the training title into another resource. Opening passes the training id
 * to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingAvailableNotification
import notifications.NotificationListener

internal class EmployeeTrainingAvailableDisplay(notification: EmployeeTrainingAvailableNotification) : NotificationContent(notification) {

    override fun openTarget(listener: NotificationListener) {
        listener.openTraining((notification as EmployeeTrainingAvailableNotification).trainingId)
    }

    override fun getDescription(context: Context): String {
        val trainingTitle = (notification as EmployeeTrainingAvailableNotification).trainingTitle
        // A null training title becomes an empty string, so formatting never gets a null argument
        // and the description still renders without the name.
        return context.getString(R.string.enter_to_complete_training, trainingTitle ?: "")
    }

    override fun getTitle(context: Context): String = context.getString(R.string.new_training_available)
}
