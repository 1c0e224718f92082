/*
 * Wraps the like and dislike requests for acks, regular ratings, open ratings, internal ratings
 * and group acks as RatingAction objects. Each public factory returns an unstarted action. The
 * caller registers onResult and onFailure, then calls execute. That sends the matching
 * RestServices request with an anonymous listener built from AuthCallbacks and
 * ILikeRatingInterface. Like requests take only the item ID, while dislike requests also take a
 * like ID. On success every action reports the reputation count first and the optional
 * congratulation message second.
 */
package app.actions

import auth.AuthCallbacks
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ILikeRatingInterface
import failure.FailureType

class RatingActions {
    // region like ack
    private class AckLike(private val ackId:String ) : RatingAction() {
        /**
         * The failure callback is captured when execute runs, so an onFailure set afterwards is
         * not used for this request. The result callback is read only when the response arrives.
         */
        override fun execute() = RestServices.getInstance().likeAck(ackId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int) {
                // Argument order is swapped relative to the listener: reputation count first, then
                // the possibly null message.
                this@AckLike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    /**
     * Returns the action without starting it; execute must be called after the callbacks are
     * attached.
     */
    fun likeAck(ackId:String ): RatingAction = AckLike(ackId)

    // endregion

    // region dislike ack
    private class AckDislike(private val ackId:String, private val likeId:String ) : RatingAction() {
        // Dislike passes the like ID as well as the ack ID, in that order after the ack ID.
        override fun execute() = RestServices.getInstance().dislikeAck(ackId, likeId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@AckDislike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun dislikeAck(ackId:String, likeId:String ): RatingAction = AckDislike(ackId, likeId)

    // endregion

    // region like regular rating
    private class RegularRatingLike(private val ratingId:String ) : RatingAction() {
        // Regular, open and internal ratings are liked by rating ID alone, each through its own
        // RestServices method.
        override fun execute() = RestServices.getInstance().likeRegularRating(ratingId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@RegularRatingLike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun likeRegularRating(ratingId:String ): RatingAction = RegularRatingLike(ratingId)

    // endregion


    // region dislike regular rating
    private class RegularRatingDislike(private val ratingId:String, private val likeId:String ) : RatingAction() {
        override fun execute() = RestServices.getInstance().dislikeRegularRating(ratingId, likeId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@RegularRatingDislike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun dislikeRegularRating(ratingId:String, likeId:String ): RatingAction = RegularRatingDislike(ratingId, likeId)

    // endregion


    // region like open rating
    private class OpenRatingLike(private val ratingId:String ) : RatingAction() {
        override fun execute() = RestServices.getInstance().likeOpenRating(ratingId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@OpenRatingLike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun likeOpenRating(ratingId:String ): RatingAction = OpenRatingLike(ratingId)

    // endregion


    // region dislike open rating
    private class OpenRatingDislike(private val ratingId:String, private val likeId:String ) : RatingAction() {
        override fun execute() = RestServices.getInstance().dislikeOpenRating(ratingId, likeId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@OpenRatingDislike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun dislikeOpenRating(ratingId:String, likeId:String ): RatingAction = OpenRatingDislike(ratingId, likeId)

    // endregion


    // region like internal job rating
    private class InternalRatingLike(private val ratingId:String ) : RatingAction() {
        override fun execute() = RestServices.getInstance().likeInternalRating(ratingId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@InternalRatingLike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun likeInternalRating(ratingId:String ): RatingAction = InternalRatingLike(ratingId)

    // endregion


    // region dislike internal rating
    private class InternalRatingDislike(private val ratingId:String, private val likeId:String ) : RatingAction() {
        override fun execute() = RestServices.getInstance().dislikeInternalRating(ratingId, likeId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@InternalRatingDislike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun dislikeInternalRating(ratingId:String, likeId:String ): RatingAction = InternalRatingDislike(ratingId, likeId)

    // endregion


    // region group ack

    private class GroupAckLike(private val ackId:String ) : RatingAction() {
        // Group acks use their own like endpoint but report results exactly as plain acks do.
        override fun execute() = RestServices.getInstance().likeGroupAck(ackId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@GroupAckLike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun likeGroupAck(ackId:String ): RatingAction = GroupAckLike(ackId)

    // endregion


    // region group ack dislike
    private class GroupAckDislike(private val ackId:String, private val likeId:String ) : RatingAction() {
        // Group ack dislike also passes the like ID after the ack ID.
        override fun execute() = RestServices.getInstance().dislikeGroupAck(ackId, likeId, object : AuthCallbacks(failureCallback), ILikeRatingInterface {
            override fun onSuccess(congratsMessage: String?, reputationCount: Int)
            {
                this@GroupAckDislike.resultCallback?.invoke(reputationCount , congratsMessage)
            }
        })
    }

    fun dislikeGroupAck(ackId:String, likeId:String ): RatingAction = GroupAckDislike(ackId, likeId)

    // endregion


    // region helpers
    abstract class RatingAction {
        // Readable by subclasses but assignable only through onResult. Its action receives the
        // reputation count and the optional congratulation message.
        protected var resultCallback:((Int, String?) -> Unit)?=null
            private set

        // Null until onFailure is called. Subclasses pass its current value into AuthCallbacks at
        // execute time, so the value at that moment is the one the request uses.
        protected var failureCallback:((FailureType) -> Unit)?=null
            private set

        // Returns this so calls can chain, for example likeAck(id).onResult { count, msg ->
        // }.onFailure { }.execute().
        fun onResult(action: (Int, String?) -> Unit):RatingAction {
            resultCallback = action
            return this
        }

        fun onFailure(action: (FailureType) -> Unit):RatingAction {
            failureCallback = action
            return this
        }

        // Each subclass implements this by sending its own RestServices request with a listener
        // that forwards to resultCallback.
        abstract fun execute()
    }
    // endregion


}
