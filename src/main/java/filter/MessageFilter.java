package filter;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Tells which push messages the app's own notifications leave alone: Stream Chat pushes, which
 * carry the message, channel and channel type of a chat message.
 */
public final class MessageFilter {

    private MessageFilter() {
    }

    public static boolean isIgnored(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        return isSet(data.get("message_id")) && isSet(data.get("channel_id")) && isSet(data.get("channel_type"));
    }

    private static boolean isSet(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
