package rating

/**
 * Used when no external provider is set. userName is empty when the UI data had none.
 */
class UserNameState(
        val points: Int,
        val userName: String
) : RatingState()
