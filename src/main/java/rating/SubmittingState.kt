package rating

/**
 * The rating is being sent.
 */
class SubmittingState : RatingState()
