package app.results

import com.welmelio.guudjob.R
import state.LoadingStatus

/**
 * A loaded value of any type with where its load stands; each call returns a new result.
 */
data class RankingResult(
    val status: LoadingStatus,
    private val data: Any? = null,
    val errorText: Int? = null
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

        fun create() = initial()
    }

    // The forms the profession and picture screens' view models call: a value held under any
    // type, a send under way, and its outcome (a failure while sending is a send failure).
    val value: Any? get() = data

    @Suppress("UNCHECKED_CAST")
    fun <T> data(): T? = data as T?

    fun of(data: Any?) = copy(status = LoadingStatus.LOAD_SUCCESS, data = data, errorText = null)
    fun withValue(data: Any?) = of(data)
    fun loading() = copy(status = LoadingStatus.SENDING, errorText = null)
    fun success() = copy(status = LoadingStatus.SEND_SUCCESS, errorText = null)
    fun authError() = withAuthenticationError()
    fun authenticationError() = withAuthenticationError()
    fun networkError() = copy(status = if (status == LoadingStatus.SENDING) LoadingStatus.SEND_CONNECTION_FAILURE else LoadingStatus.LOAD_CONNECTION_FAILURE)
    fun errorResource(errorText: Int?) = copy(status = if (status == LoadingStatus.SENDING) LoadingStatus.SEND_FAILURE else LoadingStatus.LOAD_FAILURE, errorText = errorText)
    fun errorMessage() = errorResource(null)
    fun genericError() = errorResource(null)
    fun unknown() = errorResource(null)
    fun unknownError(errorText: Int? = null) = errorResource(errorText)
    fun forbidden() = errorResource(R.string.error_permission_denied_to_view_resource)
    fun forbiddenError() = forbidden()
    fun blocked() = errorResource(R.string.popup_text_user_blocked_error)
    fun noLongerExists() = errorResource(R.string.popup_text_user_no_longer_exists_error)
}
