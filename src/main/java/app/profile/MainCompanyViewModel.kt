/*
 * Loads the companies under one main company and exposes them as a RankingResult in LiveData.
 * Reading resultLiveData for the first time creates the holder with an initial result and hands
 * the request to the shared RestServices instance, together with a lazily built callback. Each
 * callback outcome replaces the held value: success stores the mapped entity, and the failure
 * cases collapse into authentication, forbidden, network, unknown or user-unavailable errors.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.results.RankingResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity
import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface
import com.welmelio.guudjob.android.restV1.mapper.MainCompanyMapper

class MainCompanyViewModel : ViewModel() {

    /**
     * Must be set before resultLiveData is first read, because that read starts the request with
     * this id.
     */
    lateinit var mainCompanyId: String

    private val result: MutableLiveData<RankingResult> by lazy { MutableLiveData<RankingResult>().apply { value = RankingResult.initial() }.also { RestServices.getInstance().getCompaniesForMainCompany(mainCompanyId, callback) } }
    private val mapper: MainCompanyMapper by lazy { MainCompanyMapper() }
    private val callback: IMainCompanyInterface by lazy {
        object : IMainCompanyInterface {
            override fun onAuthenticationFailure() {
                result.value = result.value?.withAuthenticationError()
            }
            override fun onForbiddenFailure() {
                result.value = result.value?.withForbiddenError()
            }
            /**
             * This case, onUserBanned and onAccessThroughMapalError are all reported as
             * authentication errors; the ids and tokens passed here are not used.
             */
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                result.value = result.value?.withAuthenticationError()
            }
            override fun onNetworkFailure() {
                result.value = result.value?.withNetworkError()
            }
            override fun onUnknownFailure(exception: java.lang.Exception?) {
                result.value = result.value?.withUnknownError()
            }
            override fun onUserBanned() {
                result.value = result.value?.withAuthenticationError()
            }
            override fun onUserBlocked() {
                result.value = result.value?.withUserUnavailableError()
            }
            override fun onUserNoLongerExists() {
                result.value = result.value?.withUserUnavailableError()
            }
            override fun onAccessThroughMapalError() {
                result.value = result.value?.withAuthenticationError()
            }
            override fun onSuccess(mainCompany: MainCompanyEntity) {
                result.value = result.value?.withData(mapper.transform(mainCompany))
            }
        }
    }

    val resultLiveData: LiveData<RankingResult> get() = result

}
