/*
 * Covers the regular rating flow: configuration loaded, rating created, or the rating limit
 * exceeded; RegularRatingConfigurationCallback calls only the first.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.RegularRatingConfiguration
import com.welmelio.guudjob.android.restV1.responses.CreateRegularRatingResponse

interface IRegularRatingInterface : IRestInterface {
    fun onConfigurationLoaded(configuration: RegularRatingConfiguration)
    fun onRatingCreated(response: CreateRegularRatingResponse)
    fun onMaxNumberOfRatingsExceeded()
}
