/*
 * Reply carrying one company entity, whose departments list holds the departments.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity;

public class DepartmentsResponse {
    private CompanyEntity company;

    public CompanyEntity getCompany() {
        return company;
    }
}
