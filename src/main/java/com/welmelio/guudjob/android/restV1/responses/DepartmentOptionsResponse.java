/*
 * Reply carrying one nullable flag on whether to show subsections.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class DepartmentOptionsResponse {
    private Boolean showSubsections;

    public Boolean getShowSubsections() {
        return showSubsections;
    }
}
