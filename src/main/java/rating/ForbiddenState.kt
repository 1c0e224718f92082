package rating

/**
 * The user may not rate this company or place.
 */
class ForbiddenState : ConfirmStateBase()
