/*
 * Base view holder for notification rows: the adapter gives it a listener once, at creation. Then
 * bind stores the current item and calls the subclass's bindContent to fill the row from it.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notifications.NotificationListener;

abstract class BaseNotificationHolder extends RecyclerView.ViewHolder
{
    protected NotificationListener listener;
    protected NotificationItem notification;

    public BaseNotificationHolder(View view)
    {
        super(view);
    }

    void setListener(NotificationListener listener)
    {
        this.listener = listener;
    }

    void bind(NotificationItem notification)
    {
        this.notification = notification;

        bindContent();
    }

    protected abstract void bindContent();
}
