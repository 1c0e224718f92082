package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface
import com.welmelio.guudjob.android.restV1.responses.MainCompanyResponse
import retrofit.Callback
import retrofit.client.Response

class MainCompanyCallback(callback: IMainCompanyInterface) : AbstractCallback(callback), Callback<MainCompanyResponse> {

    /**
     * The body parameter may be null, so a missing body or mainCompany field is checked
     * before onSuccess.
     */
    override fun success(mainCompanyResponse: MainCompanyResponse?, response: Response) {
        if (mainCompanyResponse?.mainCompany == null) {
            processUnexpectedError(Exception("missing main company"))
            return
        }
        (restInterface as IMainCompanyInterface).onSuccess(mainCompanyResponse.mainCompany!!)
    }
}
