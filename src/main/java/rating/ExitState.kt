package rating

/**
 * The flow is over: the rating screen closes.
 */
class ExitState : RatingState()
