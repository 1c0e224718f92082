package app.results

import state.LoadingStatus

/**
 * A loaded value of any type with where its load stands; each call returns a new result.
 */
data class RankingResult(
    val status: LoadingStatus,
    private val data: Any? = null
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T? = data as T?

    fun withData(data: Any?) = copy(status = LoadingStatus.LOAD_SUCCESS, data = data)
    fun withAuthenticationError() = copy(status = LoadingStatus.AUTHENTICATION_FAILURE)
    fun withNetworkError() = copy(status = LoadingStatus.LOAD_CONNECTION_FAILURE)
    fun withForbiddenError() = copy(status = LoadingStatus.LOAD_FAILURE)
    fun withUnknownError() = copy(status = LoadingStatus.LOAD_FAILURE)
    fun withUserUnavailableError() = copy(status = LoadingStatus.LOAD_FAILURE)

    companion object {
        @JvmStatic
        fun initial() = RankingResult(LoadingStatus.LOADING)
    }
}
