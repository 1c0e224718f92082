/*
 * Gson body with access and refresh tokens, an email and a user id, each bound to its snake_case
 * key. Fields the reply leaves out stay null, and callers only read them through the getters.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

public class ErrorUserInfoResponse {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("email")
    private String email;
    @SerializedName("user_id")
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }
    public String getRefreshToken() {
        return refreshToken;
    }
    public String getEmail() {
        return email;
    }
    public String getUserId() {
        return userId;
    }
}
