/*
 * Forwards the companies and places of a search response to the listener, which needs both lists,
 * so a null body or either null list goes to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import com.welmelio.guudjob.android.restV1.responses.CompanySearchResponse
import retrofit.Callback
import retrofit.client.Response

class CompanySearchCallback(callback: ICompanySearchCallback) : AbstractCallback(callback), Callback<CompanySearchResponse?> {

    override fun success(response: CompanySearchResponse?, response1: Response?) {
        if (response == null) { processUnexpectedError(Exception("missing response")); return }
        if (response.companies == null) { processUnexpectedError(Exception("missing companies")); return }
        // An empty places list passes; only null is rejected.
        if (response.places == null) { processUnexpectedError(Exception("missing places")); return }
        (restInterface as ICompanySearchCallback).onSuccess(response.companies, response.places)
    }

}
