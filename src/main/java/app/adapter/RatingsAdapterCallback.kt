/*
 * Receives the rating of the row tapped in RatingsAdapter.
 */
package app.adapter

import com.welmelio.guudjob.android.models.GenericRating

interface RatingsAdapterCallback {
    fun openRatingDetail(rating: GenericRating)
}
