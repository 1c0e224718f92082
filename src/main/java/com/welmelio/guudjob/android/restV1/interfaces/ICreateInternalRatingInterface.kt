/*
 * Receives the internal rating just created, as a RatingEntity.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.RatingEntity

interface ICreateInternalRatingInterface : IRestInterface {
    fun onSuccess(internalRating: RatingEntity)
}
