/*
 * Exposes the unseen alert count as LiveData. refreshAlertCounts asks the shared RestServices
 * instance for counts and passes itself as the callback. onSuccess publishes only the unseen value
 * and drops the undone count. Every failure callback is empty, so after a failure unseenCount
 * keeps its last value.
 */
package app.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface

class AlertCountsViewModel : ViewModel(), IGetAlertCountsUnseenInterface {

    private val restServices = RestServices.getInstance()
    val unseenCount = MutableLiveData<Int>()

    fun refreshAlertCounts() {
        restServices.getAlertCounts(this)
    }

    override fun onSuccess(unseenCount: Int, undoneCount: Int) {
        this.unseenCount.value = unseenCount
    }

    override fun onNetworkFailure() {}
    override fun onUnknownFailure(reason: Exception?) {}
    override fun onAuthenticationFailure() {}
    override fun onAccessThroughMapalError() {}
    override fun onForbiddenFailure() {}
    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {}
    override fun onUserNoLongerExists() {}
    override fun onUserBlocked() {}
    override fun onUserBanned() {}
}
