/*
 * Receives a department and its detail configuration; DepartmentCallback calls it only when both
 * are present.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

interface IDepartmentInterface : IRestInterface {
    fun onSuccess(department: DepartmentEntity, configuration: DepartmentDetailConfiguration)
}
