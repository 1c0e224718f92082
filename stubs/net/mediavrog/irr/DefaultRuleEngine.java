// Replacement for the unserved integrated-rating-request library (net.mediavrog.irr): only the members this app calls.
package net.mediavrog.irr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's starts in its own preferences; reset clears the count.
 */
public class DefaultRuleEngine {

    private static final String PREFERENCES = "irr_default_rule_engine";
    private static final String KEY_APP_STARTS = "app_starts";

    public static void trackAppStart(Context context) {
        SharedPreferences preferences = preferences(context);
        preferences.edit().putInt(KEY_APP_STARTS, preferences.getInt(KEY_APP_STARTS, 0) + 1).apply();
    }

    public static void reset(Context context) {
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
