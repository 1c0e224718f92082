/*
 * Wraps the main company entity of one reply; the getter may return null.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity;

public class MainCompanyResponse {
    private MainCompanyEntity mainCompany;

    public MainCompanyEntity getMainCompany() {
        return mainCompany;
    }
}
