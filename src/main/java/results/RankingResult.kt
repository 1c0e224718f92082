package results

import com.welmelio.guudjob.R
import state.LoadingStatus

/**
 * A screen's data with where its load or send stands. Each call returns a new result; a failure
 * while sending is a send failure, otherwise a load failure. E only tags the kind of screen.
 */
data class RankingResult<E, T>(
    val status: LoadingStatus,
    val data: T? = null,
    val errorText: Int? = null
) {
    val loadingStatus: LoadingStatus get() = status
    val content: T? get() = data

    fun data(): T? = data

    fun set(data: T?) = copy(data = data)
    fun withContent(content: T?) = set(content)
    fun withData(data: T) = copy(status = LoadingStatus.LOAD_SUCCESS, data = data, errorText = null)
    fun inProgress() = copy(status = LoadingStatus.SENDING, errorText = null)
    fun success() = copy(status = LoadingStatus.SEND_SUCCESS, errorText = null)
    fun authError() = copy(status = LoadingStatus.AUTHENTICATION_FAILURE)

    fun withFailure() = withMessage(null)
    fun withMessage(errorText: Int?) = copy(
        status = if (status == LoadingStatus.SENDING) LoadingStatus.SEND_FAILURE else LoadingStatus.LOAD_FAILURE,
        errorText = errorText
    )
    fun networkError() = copy(
        status = if (status == LoadingStatus.SENDING) LoadingStatus.SEND_CONNECTION_FAILURE else LoadingStatus.LOAD_CONNECTION_FAILURE
    )
    fun unknownError() = withMessage(R.string.popup_text_generic_error)
    fun forbidden() = withMessage(R.string.error_permission_denied_to_view_resource)
    fun blocked() = withMessage(R.string.popup_text_user_blocked_error)
    fun noLongerExists() = withMessage(R.string.popup_text_user_no_longer_exists_error)

    companion object {
        /**
         * Nothing loaded yet; the load is under way.
         */
        fun <E, T> idle() = RankingResult<E, T>(LoadingStatus.LOADING)
    }
}
