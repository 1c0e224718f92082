/*
 * Sends a company open rating: fills in RatingViewModel's sending step with the company endpoint,
 * companyId and result's two values.
 */
package app.profile

import com.welmelio.guudjob.android.restV1.RestServices
import rating.RatingViewModel

class CompanyRatingRequest : RatingViewModel() {

    /**
     * Must be set before sendRating runs, or reading it throws.
     */
    lateinit var companyId: String

    override fun sendRating(
            services: RestServices,
            ratedUserName: String,
            rating: Int,
            comment: String,
            result: Pair<Double, Double>?
    ) {
        services.createCompanyOpenRating(
                ratedUserName,
                comment,
                rating,
                companyId,
                result?.first,
                result?.second,
                this
        )
    }
}
