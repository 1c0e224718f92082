/*
 * Receives Firebase Cloud Messaging pushes and turns those with a data payload into notifications
 * whose tap opens the splash screen with a deep link. onMessageReceived drops messages the filter
 * ignores or the payload matcher claims, parses the data map into a PushMessage, overlays any
 * notification title and body, and then shows it. Failures while building the deep link or the
 * notification are reported, not thrown. onNewToken only stores the token in AppPreferences.
 */
package com.welmelio.guudjob.android.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.deeplinking.factory.MissingResourceIdException;
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException;
import com.welmelio.guudjob.android.models.PushMessage;
import com.welmelio.guudjob.userinterface.splash.SplashActivity;

import app.notification.NotificationHelper;
import app.util.ErrorReporter;
import app.util.PushMessageParser;
import app.main.PushPayloadMatcher;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import factory.PushDeepLinkFactory;

import deeplink.DeepLink;

import events.ResourceRequestEvent;

import filter.MessageFilter;

import preferences.AppPreferences;

public class FirebaseListenerService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseListenerService";

    /**
     * The title falls back to the app name when empty, so the notification always has one; the
     * body is only replaced when non-empty, keeping the one parsed from the data map otherwise.
     */
    private PushMessage applyNotificationText(PushMessage message, RemoteMessage.Notification notification) {
        String title = notification.getTitle();
        if (TextUtils.isEmpty(title)) {
            message.setTitle(getString(R.string.app_name));
        } else {
            message.setTitle(title);
        }
        String body = notification.getBody();
        if (!TextUtils.isEmpty(body)) {
            message.setBody(body);
        }
        return message;
    }

    private void showNotification(PushMessage message) throws MissingResourceIdException, UnknownDeepLinkException {
        PushDeepLinkFactory factory = new PushDeepLinkFactory();
        DeepLink deepLink = factory.create(message);
        TaskStackBuilder builder = TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, SplashActivity.class).putExtra("deepLink", deepLink));
        // FLAG_CANCEL_CURRENT replaces any earlier matching pending intent instead of reusing its
        // extras, so this notification carries its own deep link; FLAG_IMMUTABLE is required for
        // pending intents on newer Android versions.
        PendingIntent pendingIntent = builder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // getPendingIntent may return null, in which case nothing is shown.
        if (pendingIntent != null) {
            new NotificationHelper(this).showNotification(message.getTitle(), message.getBody(), pendingIntent);
        }
    }

    /**
     * Catches every exception, the two declared ones and runtime ones alike, so a bad payload is
     * logged instead of crashing the service.
     */
    private void showNotificationSafely(PushMessage message) {
        try {
            showNotification(message);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.logError(TAG, e);
        }
    }

    /**
     * Kept for the chat: ChatManager adds it as the push device once the chat user is connected.
     */
    @Override
    public void onNewToken(String token) {
        AppPreferences.getInstance(this).setPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // An IllegalStateException from the filter is swallowed, and the message then goes
            // through normal handling instead of being dropped.
            if (MessageFilter.isIgnored(remoteMessage)) {
                return;
            }
        } catch (IllegalStateException e) {
            // continue with the regular handling
        }
        Map<String, String> map = remoteMessage.getData();
        // Pushes with an empty data map do nothing here, even if they carry a notification part.
        if (map.size() > 0) {
            PushPayloadMatcher matcher = new PushPayloadMatcher();
            // Payloads the matcher recognizes are dropped before any parsing or notification.
            if (matcher.hasMixpanelKeys(map)) {
                return;
            }
            PushMessage message = PushMessageParser.fromMap(map);
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            if (notification != null) {
                message = applyNotificationText(message, notification);
            }
            // For link type 2, a ResourceRequestEvent with the message's resource id is handed to
            // EventBus before the notification is shown.
            if (message.getLinkType() == 2) {
                EventBus.getDefault().post(new ResourceRequestEvent(message.getResourceId()));
            }
            showNotificationSafely(message);
        }
    }
}
