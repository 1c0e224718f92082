/*
 * Holds one page of received ratings in a mutable ArrayList, with the numbers of the neighbouring
 * pages.
 */
package com.welmelio.guudjob.android.models

data class RatingsPaginated(
    val ratings: ArrayList<Rating>,
    val pagination: Pagination
)
