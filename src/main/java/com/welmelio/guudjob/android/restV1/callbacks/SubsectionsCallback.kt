/*
 * Delivers the department from a subsections response to ISubsectionsInterface. A missing body or
 * department goes to processUnexpectedError, and then onSuccess is not called.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface
import com.welmelio.guudjob.android.restV1.responses.SubsectionsResponse
import retrofit.Callback
import retrofit.client.Response

class SubsectionsCallback(callback: ISubsectionsInterface) : AbstractCallback(callback), Callback<SubsectionsResponse> {
    override fun success(subsectionsResponse: SubsectionsResponse?, response: Response?) {
        if (subsectionsResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // Only the department itself is checked, not what it contains.
        if (subsectionsResponse.department == null) {
            processUnexpectedError(Exception("missing department"))
            return
        }
        (restInterface as ISubsectionsInterface).onSuccess(subsectionsResponse.department)
    }
}
