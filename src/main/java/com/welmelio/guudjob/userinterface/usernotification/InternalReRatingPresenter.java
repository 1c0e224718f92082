/*
 * Builds the description for an internal re-rating notification by formatting a string resource
 * with the user's full name read from the notification.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.notification.InternalReRatingNotification;

class InternalReRatingPresenter extends NotificationPresenter
{
    InternalReRatingPresenter(InternalReRatingNotification notification)
    {
        super(notification);
    }

    @Override
    String getDescription(Context context)
    {
        // Casts the inherited notification back to the type the constructor takes, so the user's
        // full name can be read.
        InternalReRatingNotification notification = (InternalReRatingNotification) this.notification;
        String userFullName = notification.getUserFullName();

        return context.getString(R.string.notification_description_internal_re_rating, userFullName);
    }
}
