/*
 * Reply pairing a CompanyEntity, which CompanyMapper can turn into a Company, with a
 * CompanyDetailConfiguration deserialized directly; either may be null.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.models.CompanyDetailConfiguration;
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;

public class CompanyResponse {
    private CompanyEntity company;
    private CompanyDetailConfiguration companyConfiguration;

    public CompanyEntity getCompany() {
        return company;
    }

    public CompanyDetailConfiguration getCompanyConfiguration() {
        return companyConfiguration;
    }
}
