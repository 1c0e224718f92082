package session

import preferences.AppPreferences

/**
 * Keeps the tokens of a login, so the next requests carry them and a restart finds the session.
 */
class TokenStore(private val preferences: AppPreferences = AppPreferences.getInstance()) {

    fun saveSession(
        userToken: String,
        accessToken: String,
        refreshToken: String,
        gdprAccepted: Boolean,
        termsAccepted: Boolean
    ) {
        preferences.userToken = userToken
        preferences.accessToken = accessToken
        preferences.refreshToken = refreshToken
        preferences.gdprAccepted = gdprAccepted
        preferences.termsAccepted = termsAccepted
    }
}
