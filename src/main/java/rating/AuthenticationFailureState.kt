package rating

/**
 * The session is no longer valid: the user signs in again.
 */
class AuthenticationFailureState : ConfirmStateBase()
