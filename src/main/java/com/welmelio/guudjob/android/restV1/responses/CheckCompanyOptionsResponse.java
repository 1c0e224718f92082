/*
 * Reply carrying one nullable flag on whether to show sections.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class CheckCompanyOptionsResponse {
    private Boolean showSections;

    public Boolean getShowSections() {
        return showSections;
    }
}
