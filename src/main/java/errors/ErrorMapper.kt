package errors

import failure.FailureType
import results.RankingResult

/**
 * The state a failed load or send leaves a result in, by the kind of failure.
 */
class ErrorMapper {

    fun <E, T> map(result: RankingResult<E, T>, type: FailureType): RankingResult<E, T> = when (type) {
        FailureType.NETWORK -> result.networkError()
        FailureType.AUTHENTICATION, FailureType.BANNED -> result.authError()
        FailureType.FORBIDDEN -> result.forbidden()
        FailureType.USER_NO_LONGER_EXISTS -> result.noLongerExists()
        FailureType.USER_BLOCKED -> result.blocked()
        FailureType.UNKNOWN -> result.unknownError()
    }

    /** The same for a result that holds a value of any type. */
    fun map(result: app.results.RankingResult, type: FailureType): app.results.RankingResult = when (type) {
        FailureType.NETWORK -> result.withNetworkError()
        FailureType.AUTHENTICATION, FailureType.BANNED -> result.withAuthenticationError()
        FailureType.FORBIDDEN -> result.withForbiddenError()
        FailureType.USER_NO_LONGER_EXISTS, FailureType.USER_BLOCKED -> result.withUserUnavailableError()
        FailureType.UNKNOWN -> result.withUnknownError()
    }
}
