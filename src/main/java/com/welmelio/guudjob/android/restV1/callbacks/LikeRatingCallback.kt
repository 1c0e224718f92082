/*
 * Turns a like-rating response into two values for ILikeRatingInterface.onSuccess: myLikeId and
 * the total likesCount.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface
import com.welmelio.guudjob.android.restV1.responses.LikeRatingResponse
import retrofit.Callback
import retrofit.client.Response

class LikeRatingCallback(callback: ILikeRatingInterface) : AbstractCallback(callback), Callback<LikeRatingResponse> {
    override fun success(likeRatingResponse: LikeRatingResponse?, response: Response?) {
        if (likeRatingResponse == null) {
            processUnexpectedError(Exception("no like response"))
            return
        }
        // likesInfo must be present before either value can be read; a null here ends the call
        // through processUnexpectedError.
        if (likeRatingResponse.likesInfo == null) {
            processUnexpectedError(Exception("no likes info"))
            return
        }

        // likesCount is required, while myLikeId is passed on without a check.
        if (likeRatingResponse.likesInfo!!.likesCount == null) {
            processUnexpectedError(Exception("no likes count"))
            return
        }

        (restInterface as ILikeRatingInterface).onSuccess(likeRatingResponse.likesInfo!!.myLikeId, likeRatingResponse.likesInfo!!.likesCount!!)
    }
}
