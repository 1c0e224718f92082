package rating

/**
 * The server could not be reached.
 */
class NetworkFailureState : ConfirmStateBase()
