/*
 * Unwraps one rating, regular or internal, from its own response type and passes it with its
 * detail configuration to the same IRatingInterface, so one listener serves either kind.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRatingInterface
import com.welmelio.guudjob.android.restV1.responses.InternalRatingResponse
import com.welmelio.guudjob.android.restV1.responses.RegularRatingResponse
import retrofit.Callback
import retrofit.client.Response

/** A regular rating with its configuration; the rating is required. */
class RatingCallback(callback: IRatingInterface) : AbstractCallback(callback), Callback<RegularRatingResponse> {
    override fun success(ratingResponse: RegularRatingResponse?, response: Response?) {
        // The elvis return reports the problem and ends success on a null body or rate;
        // ratingResponse is then non-null, and a null rateConfiguration is still passed on.
        val rating = ratingResponse?.rate ?: return processUnexpectedError(Exception("missing rating"))
        (restInterface as IRatingInterface).onSuccess(rating, ratingResponse.rateConfiguration)
    }
}

/** An internal rating with its configuration; the rating is required. */
class InternalRatingCallback(callback: IRatingInterface) : AbstractCallback(callback), Callback<InternalRatingResponse> {
    override fun success(ratingResponse: InternalRatingResponse?, response: Response?) {
        // Same flow, reading rating and ratingConfiguration instead.
        val rating = ratingResponse?.rating ?: return processUnexpectedError(Exception("missing rating"))
        (restInterface as IRatingInterface).onSuccess(rating, ratingResponse.ratingConfiguration)
    }
}
