/*
 * Checks a department options body and passes the listener a DepartmentDetailOptions built from
 * its showSubsections flag. A missing body or a missing flag goes to processUnexpectedError
 * instead, and onSuccess is then not called.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentOptionsResponse
import retrofit.Callback
import retrofit.client.Response

class DepartmentOptionsCallback(callback: IDepartmentOptionsInterface) : AbstractCallback(callback), Callback<DepartmentOptionsResponse> {
    override fun success(departmentOptionsResponse: DepartmentOptionsResponse?, response: Response?) {
        if (departmentOptionsResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // showSubsections is the only field read, so a body that has it counts as complete
        // whatever else it lacks.
        if (departmentOptionsResponse.showSubsections == null) {
            processUnexpectedError(Exception("missing department options"))
            return
        }
        (restInterface as IDepartmentOptionsInterface).onSuccess(DepartmentDetailOptions(departmentOptionsResponse.showSubsections))
    }
}
