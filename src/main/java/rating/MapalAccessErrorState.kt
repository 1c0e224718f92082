package rating

/**
 * The user must sign in through Mapal.
 */
class MapalAccessErrorState : ConfirmStateBase()
