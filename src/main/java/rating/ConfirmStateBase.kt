/*
 * Sealed root of the one-time events RatingViewModel emits through events.
 */
package rating

sealed class ConfirmStateBase
