/*
 * Receives a QuadaLorResponse unchanged.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.QuadaLorResponse

interface IQuadaLorInterface : IRestInterface {
    fun onSuccess(response: QuadaLorResponse)
}
