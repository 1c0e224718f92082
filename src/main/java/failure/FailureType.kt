package failure

/**
 * Why a request failed, as the callbacks report it.
 */
enum class FailureType {
    NETWORK,
    AUTHENTICATION,
    FORBIDDEN,
    BANNED,
    USER_NO_LONGER_EXISTS,
    USER_BLOCKED,
    UNKNOWN
}
