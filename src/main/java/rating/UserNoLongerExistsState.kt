package rating

/**
 * The user's account no longer exists.
 */
class UserNoLongerExistsState : ConfirmStateBase()
