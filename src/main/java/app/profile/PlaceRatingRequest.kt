/*
 * Sends a place open rating: fills in RatingViewModel's sending step with the place endpoint, the
 * Place object and result's two values.
 */
package app.profile

import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.android.restV1.RestServices
import rating.RatingViewModel

class PlaceRatingRequest : RatingViewModel() {

    /**
     * Must be set before sendRating runs, or reading it throws.
     */
    lateinit var place: Place

    override fun sendRating(
            services: RestServices,
            ratedUserName: String,
            rating: Int,
            comment: String,
            result: Pair<Double, Double>?
    ) {
        services.createPlaceOpenRating(
                ratedUserName,
                comment,
                rating,
                place,
                result?.first,
                result?.second,
                this
        )
    }
}
