/*
 * Receives paginated ratings on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.RatingsPaginated

interface GetRatesCallback {
    fun onSuccess(ratingsPaginated: RatingsPaginated)

    fun onError()
}
