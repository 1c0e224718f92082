package rating

/**
 * Any other failure.
 */
class UnknownFailureState : ConfirmStateBase()
