/*
 * Signals success with no check of the body, and sends one server error code to a dedicated
 * premium-company listener method while other codes go to the base handling.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CreateEmployeeProfessionCallback(callback: ICreateEmployeeProfessionInterface) : AbstractCallback(callback), Callback<EmptyResponse> {

    override fun success(emptyResponse: EmptyResponse?, response: Response) {
        (restInterface as ICreateEmployeeProfessionInterface).onSuccess()
    }

    override fun processErrorWithCode(error: RetrofitError) {
        // Any exception from reading the code, from the listener or from the base handler is
        // caught and sent to processUnexpectedError.
        try {
            // 17: the company is premium
            if (getErrorCode(error) == 17)
                    (restInterface as ICreateEmployeeProfessionInterface).onFailureCompanyIsPremium()
                else
                    super.processErrorWithCode(error)
        } catch (e: Exception) {
            processUnexpectedError(e)
        }
    }

}
