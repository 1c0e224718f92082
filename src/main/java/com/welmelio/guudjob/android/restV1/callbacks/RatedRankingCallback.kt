/*
 * Forwards the whole rated ranking response to IRatedRankingInterface.onSuccess without checking
 * any of its fields.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse
import retrofit.Callback
import retrofit.client.Response

class RatedRankingCallback(callback: IRatedRankingInterface) : AbstractCallback(callback), Callback<RatedRankingResponse> {
    /**
     * Because the body is declared non-null, a null from Retrofit fails Kotlin's entry null check
     * before onSuccess is reached.
     */
    override fun success(rankingResponse: RatedRankingResponse, response: Response) {
        (restInterface as IRatedRankingInterface).onSuccess(rankingResponse)
    }
}
