/*
 * Gson target for the OS version check, exposing its integer "action" field.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

public class CheckOsVersionResponse {

    @SerializedName("action")
    private Integer action;

    public Integer getAction() {
        return action;
    }
}
