/*
 * Passes the showSections flag from a company-options response to its listener, or logs and
 * reports an unknown failure when the body or the flag is missing.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.CheckCompanyOptionsResponse
import retrofit.Callback
import retrofit.client.Response

class CheckCompanyOptionsCallback(callback: ICheckCompanyOptionsInterface) : AbstractCallback(callback), Callback<CheckCompanyOptionsResponse> {

    override fun success(response: CheckCompanyOptionsResponse?, response1: Response?) {
        when {
            response?.showSections != null -> (restInterface as ICheckCompanyOptionsInterface).onShowSections(response.showSections)
            else -> {
                // This path logs the exception and calls onUnknownFailure itself, and skips that
                // call when restInterface is null.
                val e = Exception(CheckCompanyOptionsCallback::class.java.simpleName + ": missing fields")
                logException(e)
                restInterface?.onUnknownFailure(e)
            }
        }
    }

}
