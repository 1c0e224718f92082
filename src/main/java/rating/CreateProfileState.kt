package rating

/**
 * After the success screens, when the rater may create a profile of their own.
 */
class CreateProfileState : RatingState()
