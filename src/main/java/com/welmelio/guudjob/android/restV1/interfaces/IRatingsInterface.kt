/*
 * Receives a ratings response that RatingsCallback only null-checked.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RatingsResponse

interface IRatingsInterface : IRestInterface {
    fun onSuccess(response: RatingsResponse)
}
