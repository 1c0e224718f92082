/*
 * Receives the options DepartmentOptionsCallback builds from the showSubsections flag.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.DepartmentDetailOptions

interface IDepartmentOptionsInterface : IRestInterface {
    fun onSuccess(options: DepartmentDetailOptions)
}
