/*
 * Reads and clears the tokens kept in the AppPreferences singleton.
 */
package com.welmelio.guudjob.data.network

import preferences.AppPreferences

/**
 * The stored tokens as AuthorizationTokenInterceptor reads and clears them.
 */
object AuthorizationTokenUtils {

    /**
     * The elvis turns a missing token into an empty string, so callers never get null.
     */
    fun userToken(): String = AppPreferences.getInstance().userToken ?: ""

    fun clearUserToken() {
        AppPreferences.getInstance().userToken = null
    }

    /**
     * Clears the access token and the refresh token together.
     */
    fun clearAppToken() {
        AppPreferences.getInstance().accessToken = null
        AppPreferences.getInstance().refreshToken = null
    }
}
