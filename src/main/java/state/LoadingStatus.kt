package state

/**
 * Where a screen's load or send stands.
 */
enum class LoadingStatus {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAILURE,
    LOAD_CONNECTION_FAILURE,
    AUTHENTICATION_FAILURE,
    SENDING,
    SEND_SUCCESS,
    SEND_FAILURE,
    SEND_CONNECTION_FAILURE
}
