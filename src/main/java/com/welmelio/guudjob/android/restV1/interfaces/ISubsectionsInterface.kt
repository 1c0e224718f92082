/*
 * Callback for a request whose success carries one department entity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity

interface ISubsectionsInterface : IRestInterface {
    fun onSuccess(department: DepartmentEntity)
}
