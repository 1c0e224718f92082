/*
 * Reply pairing a DepartmentEntity, which DepartmentMapper turns into a Department and rejects
 * without an id, with a directly deserialized DepartmentDetailConfiguration.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration;
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity;

public class DepartmentResponse {
    private DepartmentEntity department;
    private DepartmentDetailConfiguration departmentConfiguration;

    public DepartmentEntity getDepartment() {
        return department;
    }

    public DepartmentDetailConfiguration getDepartmentConfiguration() {
        return departmentConfiguration;
    }
}
