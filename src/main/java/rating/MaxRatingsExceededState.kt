package rating

/**
 * The user has made as many open ratings as allowed.
 */
class MaxRatingsExceededState : ConfirmStateBase()
