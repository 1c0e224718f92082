/*
 * After a like, receives an optional message and the reputation count.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ILikeRatingInterface : IRestInterface {
    fun onSuccess(congratsMessage: String?, reputationCount: Int)
}
