/*
 * Turns a department response into one onSuccess call carrying both the department and its
 * configuration, or into processUnexpectedError when either is absent.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentResponse
import retrofit.Callback
import retrofit.client.Response

class DepartmentCallback(callback: IDepartmentInterface) : AbstractCallback(callback), Callback<DepartmentResponse> {
    override fun success(response: DepartmentResponse?, response1: Response?) {
        val department = response?.department
        val configuration = response?.departmentConfiguration
        // Both must be present because IDepartmentInterface.onSuccess takes them as non-null, and
        // a null body leaves both locals null, so it lands here too.
        if (department == null || configuration == null) {
            processUnexpectedError(Exception("missing department or configuration"))
            return
        }
        (restInterface as IDepartmentInterface).onSuccess(department, configuration)
    }
}
