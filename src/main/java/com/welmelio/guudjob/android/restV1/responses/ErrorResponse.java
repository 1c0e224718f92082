package com.welmelio.guudjob.android.restV1.responses;

import java.util.List;

import rd.c_2;

/**
 * Error codes are integers. Both the list and userInfo may be null.
 */
public class ErrorResponse {

    @c_2("guudjob_errors")
    private List<Integer> errors;

    @c_2("user_info")
    private ErrorUserInfoResponse userInfo;

    public List<Integer> getErrors() {
        return errors;
    }

    public ErrorUserInfoResponse getUserInfo() {
        return userInfo;
    }
}
