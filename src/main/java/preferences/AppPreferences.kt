/*
 * Each property reads its key from SharedPreferences on every get and writes with apply, so a
 * later read in this process sees the value at once, while the write reaches disk asynchronously.
 * Keys never set read as null or false, except the root warning, which reads true, and the saved
 * version, which reads 0. Login and chat state are not stored themselves but derived from
 * userToken and chatToken. clear removes every key, so all reads return these defaults afterwards.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings and session values, kept in SharedPreferences so they outlive a restart.
 * One instance per process, on the application context.
 */
class AppPreferences private constructor(context: Context) {

    /**
     * The file name is fixed: another name would open an empty store in which every saved value is
     * missing.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences("guudjob_preferences", Context.MODE_PRIVATE)

    /**
     * Setting null is the same as removing the key, because putString with null removes it, and
     * the getter then returns null.
     */
    var userToken: String?
        get() = preferences.getString(USER_TOKEN, null)
        set(value) = preferences.edit().putString(USER_TOKEN, value).apply()

    var accessToken: String?
        get() = preferences.getString(ACCESS_TOKEN, null)
        set(value) = preferences.edit().putString(ACCESS_TOKEN, value).apply()

    var refreshToken: String?
        get() = preferences.getString(REFRESH_TOKEN, null)
        set(value) = preferences.edit().putString(REFRESH_TOKEN, value).apply()

    var gdprAccepted: Boolean
        get() = preferences.getBoolean(GDPR_ACCEPTED, false)
        set(value) = preferences.edit().putBoolean(GDPR_ACCEPTED, value).apply()

    var termsAccepted: Boolean
        get() = preferences.getBoolean(TERMS_ACCEPTED, false)
        set(value) = preferences.edit().putBoolean(TERMS_ACCEPTED, value).apply()

    var userId: String?
        get() = preferences.getString(USER_ID, null)
        set(value) = preferences.edit().putString(USER_ID, value).apply()

    var chatToken: String?
        get() = preferences.getString(CHAT_TOKEN, null)
        set(value) = preferences.edit().putString(CHAT_TOKEN, value).apply()

    var pushToken: String?
        get() = preferences.getString(PUSH_TOKEN, null)
        set(value) = preferences.edit().putString(PUSH_TOKEN, value).apply()

    var geofenceScheduled: Boolean
        get() = preferences.getBoolean(GEOFENCE_SCHEDULED, false)
        set(value) = preferences.edit().putBoolean(GEOFENCE_SCHEDULED, value).apply()

    /**
     * Only userToken counts here, so accessToken and refreshToken have no effect on the logged-in
     * state.
     */
    fun isLoggedIn() = userToken != null

    fun isChatEnabled() = chatToken != null

    /**
     * It defaults to true, so the warning stays on until it is turned off.
     */
    fun isRootWarningEnabled() = preferences.getBoolean(ROOT_WARNING_ENABLED, true)

    fun setRootWarningEnabled(enabled: Boolean) =
        preferences.edit().putBoolean(ROOT_WARNING_ENABLED, enabled).apply()

    fun isOptInComplete() = preferences.getBoolean(OPT_IN_COMPLETE, false)

    fun setOptInComplete(complete: Boolean) =
        preferences.edit().putBoolean(OPT_IN_COMPLETE, complete).apply()

    fun getSavedVersion() = preferences.getInt(SAVED_VERSION, 0)

    fun saveVersion(version: Int) = preferences.edit().putInt(SAVED_VERSION, version).apply()

    fun clear() = preferences.edit().clear().apply()

    companion object {
        private const val USER_TOKEN = "user_token"
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
        private const val GDPR_ACCEPTED = "gdpr_accepted"
        private const val TERMS_ACCEPTED = "terms_accepted"
        private const val USER_ID = "user_id"
        private const val CHAT_TOKEN = "chat_token"
        private const val PUSH_TOKEN = "push_token"
        private const val GEOFENCE_SCHEDULED = "geofence_scheduled"
        private const val ROOT_WARNING_ENABLED = "root_warning_enabled"
        private const val OPT_IN_COMPLETE = "opt_in_complete"
        private const val SAVED_VERSION = "saved_version"

        // Volatile lets the unlocked first read in getInstance see an instance that another thread
        // published.
        @Volatile
        private var instance: AppPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): AppPreferences =
            instance ?: synchronized(this) {
                // This second check under the lock means two threads that both saw null still make
                // just one instance. Any context passed later is ignored, and the application
                // context keeps an Activity from being held.
                instance ?: AppPreferences(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context) = getInstance(context)

        /**
         * The instance made by the first getInstance(context); the Application makes it at start.
         */
        @JvmStatic
        fun getInstance(): AppPreferences =
            instance ?: throw IllegalStateException("AppPreferences used before getInstance(context)")
    }
}
