package rating

/**
 * Before a submit and after a failed one: nothing is being sent.
 */
class LoadingState : RatingState()
