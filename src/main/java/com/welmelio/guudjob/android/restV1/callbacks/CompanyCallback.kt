/*
 * Delivers a company and its configuration to the company listener only when the body, the company
 * and the configuration are all present, and reports the first missing one through
 * processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface
import com.welmelio.guudjob.android.restV1.responses.CompanyResponse
import retrofit.Callback
import retrofit.client.Response

class CompanyCallback(callback: ICompanyInterface) : AbstractCallback(callback), Callback<CompanyResponse?> {

    override fun success(response: CompanyResponse?, response1: Response?) {
        if (response == null) {
            processUnexpectedError(Exception("missing response")); return
        }
        // The checks run in order and each returns, so only the first missing part is reported.
        if (response.company == null) {
            processUnexpectedError(Exception("missing company")); return
        }
        if (response.companyConfiguration == null) {
            processUnexpectedError(Exception("missing configuration")); return
        }

        (restInterface as ICompanyInterface).onSuccess(response.company, response.companyConfiguration)
    }

}
