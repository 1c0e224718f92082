/*
 * Builds a RatingsPaginated page from a rates response by converting the rates through
 * RatingMapper and the page cursors into Pagination, and either node missing throws.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse

class RatingsMapper {

  fun toRatingsPaginated(response: GetRatesNetworkResponse): RatingsPaginated {
    // The transformed ratings are cast to List<Rating> and copied into the ArrayList that
    // RatingsPaginated receives.
    val ratings = response.rates?.let { ArrayList(RatingMapper.transformRegularRatings(it) as List<Rating>) } ?: throw Exception("missing ratings list")
    val pagination = response.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")

    return RatingsPaginated(ratings, pagination)
  }

}
