/*
 * Holds unseen and undone alert counts; either stays null when the reply omits it.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class AlertCountsResponse {
    private Integer unseenCount;
    private Integer undoneCount;

    public Integer getUnseenCount() {
        return unseenCount;
    }
    public Integer getUndoneCount() {
        return undoneCount;
    }
}
