/*
 * Supplies the title and description for a notification about a negative rating given to an
 * employee, formatting the rated user's name and the company name into string resources. It also
 * passes the rating's id to the listener's openRating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;
import android.text.TextUtils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.notification.NegativeRatingToEmployeeNotification;

import listener.NotificationListener;

class NegativeRatingToEmployeePresenter extends NotificationContent
{
    NegativeRatingToEmployeePresenter(NegativeRatingToEmployeeNotification notification)
    {
        super(notification);
    }

    @Override
    String getTitle(Context context)
    {
        return context.getString(R.string.notification_title_negative_rating_to_employee);
    }

    @Override
    String getDescription(Context context)
    {
        NegativeRatingToEmployeeNotification notification = (NegativeRatingToEmployeeNotification) this.notification;
        String ratedUserName = notification.getRatedUserName();
        String companyName = notification.getCompanyName();

        // The format arguments are positional, with the rated user's name first and the company
        // name second.
        return context.getString(R.string.notification_description_negative_rating_to_employee, ratedUserName, companyName);
    }

    @Override
    void setActionListener(NotificationListener listener)
    {
        // Returns without acting on a null listener, on a notification of another type, or on a
        // null or empty rating id, so openRating only receives a non-empty id.
        if (listener == null)
        {
            return;
        }

        if (! (notification instanceof NegativeRatingToEmployeeNotification))
        {
            return;
        }

        String ratingId = ((NegativeRatingToEmployeeNotification) notification).getRatingId();

        if (TextUtils.isEmpty(ratingId))
        {
            return;
        }

        listener.openRating(ratingId);
    }
}
