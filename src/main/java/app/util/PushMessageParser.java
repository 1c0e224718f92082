/*
 * Builds a PushMessage from a push payload given as a Bundle or a string map. fromBundle first
 * flattens the Bundle into strings with bundleToMap. fromMap then reads the link type, resource id
 * and geofence id. Reading a geofence id also marks the matching notification as read through
 * GeofenceActions.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import app.actions.GeofenceActions;

import com.welmelio.guudjob.android.models.PushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class PushMessageParser {

    private static final String TAG = "l";

    // constants for push keys
    private static final String KEY_ID = "link_type";

    private static final String RESOURCE_ID="resource_id";

    private static final String GEOFENCE_ID_KEY = "geofence_id";

    public static PushMessage fromBundle(final Bundle bundle) {
        Map<String, String> pushMap = bundleToMap(bundle);
        return fromMap(pushMap);
    }

    public static PushMessage fromMap(final Map<String, String> pushKeys) {
        final PushMessage message = new PushMessage();

        final String typeValue = pushKeys.get(KEY_ID);
        if (!TextUtils.isEmpty(typeValue)) {
            // A non-numeric link type is reported and left unset, and the message is still
            // returned.
            try {
                message.setLinkType(Integer.valueOf(typeValue));
            } catch (NumberFormatException e) {
                ErrorReporter.INSTANCE.logError(TAG,e);
            }
        }

        final String resourceId = pushKeys.get(RESOURCE_ID);
        if (!TextUtils.isEmpty(resourceId)) {
            message.setResourceId(resourceId);
        }

        final String geofenceId = pushKeys.get(GEOFENCE_ID_KEY);
        // Only null is skipped here, so an empty id is still passed on.
        if (null != geofenceId) {
            new GeofenceActions().markNotificationRead(geofenceId);
        }

        return message;
    }

    private static Map<String, String> bundleToMap(final Bundle bundle) {
        final Map<String, String> result = new HashMap<>();
        // Only String, Integer and Long values are kept, with numbers stored as decimal text; keys
        // holding any other type are dropped.
        for (final String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                result.put(key, bundle.getString(key));
            } else if (value instanceof Integer) {
                result.put(key, "" + bundle.getInt(key));
            } else if (value instanceof Long) {
                result.put(key, "" + bundle.getLong(key));
            }
        }

        return result;
    }
}
