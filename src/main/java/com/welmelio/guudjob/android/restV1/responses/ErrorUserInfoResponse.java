package com.welmelio.guudjob.android.restV1.responses;

public class ErrorUserInfoResponse {
    private String accessToken;
    private String refreshToken;
    private String email;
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
