/*
 * Receives the created open rating, or a separate call when the rating limit is exceeded.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity

interface ICreateOpenRatingInterface : IRestInterface {
    fun onSuccess(rating: OpenRatingEntity)
    fun onMaxNumberOfRatingsExceeded()
}
