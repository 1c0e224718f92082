/*
 * Wraps one department entity for a subsections reply; the getter may return null.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity;

public class SubsectionsResponse {
    private DepartmentEntity department;

    public DepartmentEntity getDepartment() {
        return department;
    }
}
