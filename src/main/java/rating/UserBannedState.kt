package rating

/**
 * The user is banned.
 */
class UserBannedState : ConfirmStateBase()
