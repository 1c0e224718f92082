/*
 * Forwards the whole rater ranking response to IRaterRankingInterface.onSuccess without checking
 * any of its fields.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse
import retrofit.Callback
import retrofit.client.Response

class RaterRankingCallback(callback: IRaterRankingInterface) : AbstractCallback(callback), Callback<RaterRankingResponse> {
    /**
     * Because the body is declared non-null, a null from Retrofit fails Kotlin's entry null check
     * before onSuccess is reached.
     */
    override fun success(rankingResponse: RaterRankingResponse, response: Response) {
        (restInterface as IRaterRankingInterface).onSuccess(rankingResponse)
    }
}
