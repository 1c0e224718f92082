/*
 * Unwraps the company, with its departments, from a departments response and hands it to
 * IDepartmentsInterface. An absent body or company is reported through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentsResponse
import retrofit.Callback
import retrofit.client.Response

class DepartmentsCallback(callback: IDepartmentsInterface) : AbstractCallback(callback), Callback<DepartmentsResponse> {
    override fun success(departmentsResponse: DepartmentsResponse?, response: Response?) {
        if (departmentsResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // Only the company is checked; its departments list may still be null or empty when the
        // listener gets it.
        if (departmentsResponse.company == null) {
            processUnexpectedError(Exception("missing company"))
            return
        }
        (restInterface as IDepartmentsInterface).onSuccess(departmentsResponse.company)
    }
}
