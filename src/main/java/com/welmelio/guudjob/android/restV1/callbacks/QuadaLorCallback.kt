/*
 * Forwards the entire QuadaLorResponse to IQuadaLorInterface.onSuccess with no field checks.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IQuadaLorInterface
import com.welmelio.guudjob.android.restV1.responses.QuadaLorResponse
import retrofit.Callback
import retrofit.client.Response

class QuadaLorCallback(callback: IQuadaLorInterface) : AbstractCallback(callback), Callback<QuadaLorResponse> {
    /**
     * Because the body is declared non-null, a null from Retrofit fails Kotlin's entry null check
     * before onSuccess is reached.
     */
    override fun success(ratingsResponse: QuadaLorResponse, response: Response) {
        (restInterface as IQuadaLorInterface).onSuccess(ratingsResponse)
    }
}
