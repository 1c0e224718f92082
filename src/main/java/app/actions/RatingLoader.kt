/*
 * Requests a profile's ratings of one kind a page at a time, or one regular rating by id, through
 * the shared RestServices instance, and hands the mapped models to the caller's callback. The two
 * public list methods only choose the kind string and the page size, and both go through loadKind.
 * Each anonymous handler overrides only onSuccess and takes its other outcomes from
 * FailureForwarder, which is built around the same callback. Nothing is kept between calls, so
 * each call is one independent request.
 */
package app.actions

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.Survey
import app.actions.ActionsContract.FailureForwarder
import app.actions.ActionsContract.FailureListener
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRatingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRatingsInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.responses.RatingsResponse

/**
 * Loads the ratings a profile received, page by page, and single regular ratings. Each list
 * callback gets the next page to ask for, or 0 after the last one.
 */
class RatingLoader {

    interface Callback : FailureListener {
        fun onRatingsLoaded(ratings: List<GenericRating>, page: Int)
        fun onUnexpectedFailure()
    }

    interface RatingLoadCallback : FailureListener {
        fun onRatingLoaded(rating: RegularRating, survey: Survey?, configuration: RatingDetailConfiguration?)
    }

    /** External ratings of a profile, or its internal ones when isSuccessResult. */
    fun load(profileId: String, page: Int, isSuccessResult: Boolean, callback: Callback) =
        loadKind(profileId, if (isSuccessResult) "internal" else "regular", page, null, callback)

    /** The recognitions a profile received, perPage at a time. */
    fun getUserRatings(profileId: String, page: Int, perPage: Int, callback: Callback) =
        loadKind(profileId, "acknowledgement", page, perPage, callback)

    /**
     * perPage is null when called from load, so that request carries no page size; kind is one of
     * the three strings the callers above pass in.
     */
    private fun loadKind(profileId: String, kind: String, page: Int, perPage: Int?, callback: Callback) =
        RestServices.getInstance().getProfileRatings(profileId, kind, page, perPage, object : FailureForwarder(callback), IRatingsInterface {
            // A missing pagination block and a missing next page both give 0, so a response with
            // nextPage 3 is passed on as page 3 and one without pagination as 0.
            override fun onSuccess(response: RatingsResponse) =
                callback.onRatingsLoaded(RatingMapper.transformGeneric(response.ratings), response.pagination?.nextPage ?: 0)
        })

    fun getRegularRating(ratingId: String, callback: RatingLoadCallback) =
        RestServices.getInstance().getRegularRating(ratingId, object : FailureForwarder(callback), IRatingInterface {
            override fun onSuccess(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?) {
                // A mapped rating of another type, or none at all, ends in handleFailure instead
                // of onRatingLoaded. The survey is always passed as null, and the configuration
                // may be null.
                val regular = RatingMapper.transformGeneric(rating) as? RegularRating
                    ?: return callback.handleFailure(Exception("not a regular rating"))
                callback.onRatingLoaded(regular, null, RatingMapper.transformConfiguration(configuration))
            }
        })
}
