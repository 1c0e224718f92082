package notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.notification.UserNotification
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.INotificationsInterface
import com.welmelio.guudjob.android.restV1.mapper.UserNotificationMapper
import com.welmelio.guudjob.android.restV1.responses.NotificationsResponse

/**
 * The user's notifications, page by page: the first page loads on creation, loadMore appends the
 * next one while there is one, refresh starts again from the first.
 */
class UserNotificationsViewModel : ViewModel(), INotificationsInterface {

    enum class LoadState {
        Idle, InProgress, Success, Error
    }

    val state = MutableLiveData(LoadState.Idle)
    val notifications = MutableLiveData<List<UserNotification>>()

    private var nextPage: Int? = 1
    private var loadingPage = 1

    init {
        refresh()
    }

    fun refresh() {
        nextPage = 1
        load()
    }

    /** Does nothing while a page is loading or after the last page. */
    fun loadMore() {
        if (state.value != LoadState.InProgress) load()
    }

    private fun load() {
        val page = nextPage ?: return
        loadingPage = page
        state.value = LoadState.InProgress
        RestServices.getInstance().getNotifications(page, this)
    }

    /** Kinds this app does not know are left out. */
    override fun onSuccess(response: NotificationsResponse) {
        val received = response.notifications.mapNotNull(UserNotificationMapper::transform)
        notifications.value = if (loadingPage == 1) received else notifications.value.orEmpty() + received
        nextPage = response.pagination?.nextPage
        state.value = LoadState.Success
    }

    private fun fail() {
        state.value = LoadState.Error
    }

    override fun onAccessThroughMapalError() = fail()
    override fun onAuthenticationFailure() = fail()
    override fun onForbiddenFailure() = fail()
    override fun onNetworkFailure() = fail()
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = fail()
    override fun onUnknownFailure(e: Exception?) = fail()
    override fun onUserBanned() = fail()
    override fun onUserBlocked() = fail()
    override fun onUserNoLongerExists() = fail()
}
