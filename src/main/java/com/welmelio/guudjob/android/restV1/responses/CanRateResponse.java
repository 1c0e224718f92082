/*
 * Reply with a nullable result flag and a nullable integer guudjobError value.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class CanRateResponse {
    private Boolean result;
    private Integer guudjobError;

    public Boolean getResult() {
        return result;
    }
    public Integer getGuudjobError() {
        return guudjobError;
    }
}
