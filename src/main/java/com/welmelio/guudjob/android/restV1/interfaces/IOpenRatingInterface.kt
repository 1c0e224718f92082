/*
 * Receives an open rating as a RatingEntity, with detail permissions that may be null.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RatingEntity

interface IOpenRatingInterface : IRestInterface {
    fun onSuccess(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?)
}
