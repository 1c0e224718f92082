package rating

/**
 * The user is blocked.
 */
class UserBlockedState : ConfirmStateBase()
