/*
 * Gson target for an error body: a list of integer error codes from "guudjob_errors" plus optional
 * user info; each field is null when its key is missing.
 */
package com.welmelio.guudjob.android.restV1.responses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("guudjob_errors")
    private List<Integer> errors;

    @SerializedName("user_info")
    private ErrorUserInfoResponse userInfo;

    public List<Integer> getErrors() {
        return errors;
    }

    public ErrorUserInfoResponse getUserInfo() {
        return userInfo;
    }
}
