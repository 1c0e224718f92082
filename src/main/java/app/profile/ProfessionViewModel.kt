/*
 * Moves a profile from its current company to another place through two chained network calls.
 * leaveCompany2 stores the target place and asks RestServices to leave the company. If that
 * succeeds, the leave callback calls createEmployeeProfession, which sends the profession request
 * for the same profileId. Both callbacks fold every outcome into one RankingResult held in
 * mutableResult, which observers read through result. profileId must be assigned before
 * leaveCompany2 runs.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import app.results.RankingResult

class ProfessionViewModel : ViewModel() {

    /**
     * Set by the caller from outside; reading it before assignment throws
     * UninitializedPropertyAccessException, which happens as soon as either request is built.
     */
    lateinit var profileId : String
    /**
     * Written by leaveCompany2 and read only by the leave success callback, so it always holds the
     * place from the latest leave request.
     */
    private lateinit var placeId : String
    /**
     * Starts from RankingResult.initial(). Each callback replaces it with a state derived from the
     * current value, and because of the safe call a null value stays null.
     */
    private val mutableResult : MutableLiveData<RankingResult?> by lazy {
        MutableLiveData<RankingResult?>().apply {
            value = RankingResult.initial()
        }
    }

    val result : LiveData<RankingResult?>
        get() = mutableResult

    /**
     * Handles the first step. Only onSuccess goes on to the second request. Mail confirmation,
     * authentication, Mapal access and banned users map to genericError, while unknown failures,
     * missing users and blocked users map to unknownError.
     */
    private val leaveCallbackHolder : ISuccessInterface by lazy {
        object : ISuccessInterface {
            override fun onSuccess() {
                // Uses the place stored by leaveCompany2, not a parameter of this callback.
                createEmployeeProfession(placeId)
            }

            override fun onAccessThroughMapalError() {
                mutableResult.value = mutableResult.value?.genericError()
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                mutableResult.value = mutableResult.value?.genericError()
            }

            override fun onForbiddenFailure() {
                mutableResult.value = mutableResult.value?.forbidden()
            }

            override fun onNetworkFailure() {
                mutableResult.value = mutableResult.value?.networkError()
            }

            override fun onAuthenticationFailure() {
                mutableResult.value = mutableResult.value?.genericError()
            }

            override fun onUnknownFailure(e: Exception?) {
                mutableResult.value = mutableResult.value?.unknownError()
            }

            override fun onUserNoLongerExists() {
                mutableResult.value = mutableResult.value?.unknownError()
            }

            override fun onUserBlocked() {
                mutableResult.value = mutableResult.value?.unknownError()
            }

            override fun onUserBanned() {
                mutableResult.value = mutableResult.value?.genericError()
            }

        }
    }

    /**
     * Handles the second step. Its onSuccess is the only place the result becomes success. It
     * mirrors the leave mapping and adds the premium-company case.
     */
    private val professionCallbackHolder : ICreateEmployeeProfessionInterface by lazy {
        object : ICreateEmployeeProfessionInterface {
            override fun onSuccess() {
                mutableResult.value = mutableResult.value?.success()
            }

            override fun onAccessThroughMapalError() {
                mutableResult.value = mutableResult.value?.genericError()
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                mutableResult.value = mutableResult.value?.genericError()
            }

            override fun onFailureCompanyIsPremium() {
                // The only failure that passes a specific message resource to unknownError.
                mutableResult.value = mutableResult.value?.unknownError(R.string.to_employee_profession_company_premium_error)
            }

            override fun onForbiddenFailure() {
                mutableResult.value = mutableResult.value?.forbidden()
            }

            override fun onNetworkFailure() {
                mutableResult.value = mutableResult.value?.networkError()
            }

            override fun onAuthenticationFailure() {
                mutableResult.value = mutableResult.value?.genericError()
            }

            override fun onUnknownFailure(e: Exception?) {
                mutableResult.value = mutableResult.value?.unknownError()
            }

            override fun onUserNoLongerExists() {
                mutableResult.value = mutableResult.value?.unknownError()
            }

            override fun onUserBlocked() {
                mutableResult.value = mutableResult.value?.unknownError()
            }

            override fun onUserBanned() {
                mutableResult.value = mutableResult.value?.genericError()
            }
        }
    }


    private fun createEmployeeProfession(placeId : String) {
        RestServices.getInstance().toEmployeeProfession(profileId, placeId, professionCallbackHolder)
    }

    fun leaveCompany2(placeId : String) {
        // Must be stored before the request, because the success callback reads placeId once the
        // leave call completes.
        this.placeId = placeId
        RestServices.getInstance().leaveCompany(profileId, leaveCallbackHolder)
    }

}
