/*
 * Sealed root of the screen states RatingStateReducer moves between.
 */
package rating

sealed class RatingState
