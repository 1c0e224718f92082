/*
 * Inflates the row layout that matches a view type and wraps it in that layout's holder class; the
 * adapter calls it whenever RecyclerView needs a new holder.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmelio.guudjob.R;

abstract class NotificationHolderFactory
{
    static BaseNotificationHolder create(ViewGroup parent, int viewType)
    {
        // View type 0 is a notification, any other type shows the progress row
        return viewType != 0 ? createProgressHolder(parent) : createNotificationHolder(parent);
    }

    private static BaseNotificationHolder createNotificationHolder(ViewGroup parent)
    {
        Context context = parent.getContext();

        // With attachToRoot false the parent is used only to build layout params, and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_notification, parent, false);

        return new NotificationHolder(view);
    }

    private static BaseNotificationHolder createProgressHolder(ViewGroup parent)
    {
        Context context = parent.getContext();

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_progress, parent, false);

        return new ProgressHolder(view);
    }
}
