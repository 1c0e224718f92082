/*
 * Attaches a bearer token to every outgoing request and, when the server rejects it with a known
 * token error, clears the matching stored token and resends the request once. Both the first and
 * the repeat header read AuthorizationTokenUtils.userToken() at send time, so the retry carries
 * whatever that call returns after the clear has run. The retry's response is returned unchecked,
 * so one call makes at most two requests.
 */
package com.welmelio.guudjob.data.network

import org.json.JSONException
import org.json.JSONObject

import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()
        val request = builder.addHeader(
            "Authorization",
            "Bearer ${AuthorizationTokenUtils.userToken()}"
        ).build()

        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            // Get response's errors body
            var refreshTokenUsed = false
            // peekBody reads a copy without consuming the body, so the untouched response can
            // still be returned to the caller.
            val responseBody = response.peekBody(Long.MAX_VALUE).string()
            if (responseBody != null) {
                try {
                    val jsonResponseBody = JSONObject(responseBody)
                    if (jsonResponseBody.has("errors")) {
                        // Verify if some error on response
                        refreshTokenUsed = true
                        // For example, a failed response with body {"errors":"USER_TOKEN_EXPIRED"}
                        // clears the user token and triggers a retry, while {"errors":"OTHER"}
                        // resets the flag and the original response is returned.
                        when (jsonResponseBody.getString("errors")) {
                            "USER_TOKEN_EXPIRED" -> {
                                AuthorizationTokenUtils.clearUserToken()
                            }
                            "APP_TOKEN_EXPIRED" -> {
                                AuthorizationTokenUtils.clearAppToken()
                            }
                            "MISSING_USER_TOKEN" -> {
                                AuthorizationTokenUtils.clearUserToken()
                            }
                            "INVALID_USER_TOKEN" -> {
                                AuthorizationTokenUtils.clearUserToken()
                            }
                            else -> {
                                refreshTokenUsed = false
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A failure body that is not valid JSON clears the app token but leaves
                    // refreshTokenUsed false, so no retry happens.
                    AuthorizationTokenUtils.clearAppToken()
                }
            }
            // Repeat calls on error
            if (refreshTokenUsed) {
                // The first response is closed before proceeding again so its body and connection
                // are released.
                response.close()
                val requestBuilder: okhttp3.Request.Builder =
                    chain.request().newBuilder()
                val repeatCallRequest =
                    requestBuilder.header(
                        "Authorization",
                        "Bearer ${AuthorizationTokenUtils.userToken()}"
                    )
                        .build()
                return chain.proceed(repeatCallRequest)
            }
        }
        return response
    }

}
