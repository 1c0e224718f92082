/*
 * Receives a RaterRankingResponse whole.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse

interface IRaterRankingInterface : IRestInterface {
    fun onSuccess(response: RaterRankingResponse)
}
