package com.welmelio.guudjob.android.restV1.responses;

import rd.c_2;

/**
 * action is a boxed Integer, so callers must handle null.
 */
public class CheckOsVersionResponse {

    @c_2("action")
    private Integer action;

    public Integer getAction() {
        return action;
    }
}
