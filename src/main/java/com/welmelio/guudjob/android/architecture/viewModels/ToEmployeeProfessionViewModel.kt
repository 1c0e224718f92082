/*
 * Drives a screen that turns a profile into an employee profession. stateData starts with an
 * EmployeeProfession that holds only profileId, and saveProfession() sends the chosen company's
 * placeId. profileId must be assigned before stateData is first read, since the lazy initializer
 * reads it. The callback turns server outcomes into RankingResult states.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import results.RankingResult

class ToEmployeeProfessionViewModel : ViewModel() {

    val stateData: MutableLiveData<RankingResult<Unit, EmployeeProfession>> by lazy {
        val data = MutableLiveData<RankingResult<Unit, EmployeeProfession>>()
        data.value = RankingResult.idle<Unit, EmployeeProfession>().withData(EmployeeProfession(null, null, null, profileId))
        return@lazy data
    }

    /**
     * Read both by stateData's initializer and by saveProfession, so it must be set before either
     * runs.
     */
    lateinit var profileId: String

    /**
     * A user who no longer exists or is blocked becomes a generic failure here. A premium company
     * carries a string resource message instead.
     */
    private val createCallback by lazy {
        object : ICreateEmployeeProfessionInterface {
            override fun onSuccess() {
                stateData.value?.success()?.let { stateData.value = it }
            }

            override fun onUserNoLongerExists() {
                stateData.value?.withFailure()?.let { stateData.value = it }
            }

            override fun onUserBanned() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onUserBlocked() {
                stateData.value?.withFailure()?.let { stateData.value = it }
            }

            override fun onUnknownFailure(e: Exception?) {
                stateData.value?.withFailure()?.let { stateData.value = it }
            }

            override fun onNetworkFailure() {
                stateData.value?.networkError()?.let { stateData.value = it }
            }

            override fun onForbiddenFailure() {
                stateData.value = stateData.value?.forbidden()
            }

            override fun onAuthenticationFailure() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onAccessThroughMapalError() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onFailureCompanyIsPremium() {
                stateData.value?.withMessage(R.string.to_employee_profession_company_premium_error)?.let { stateData.value = it }
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                stateData.value?.authError()?.let { stateData.value = it }
            }

        }
    }

    fun saveProfession() {
        // Does nothing while the state is null. A missing company or placeId throws
        // MissingCompanyException before the state moves to in-progress, so the chain of !! below
        // only runs on non-null values.
        stateData.value?.let { current ->
            if (current.data()?.company?.placeId == null) {
                throw MissingCompanyException()
            }
            stateData.value = current.inProgress()
            RestServices.getInstance().toEmployeeProfession(profileId, current.data()!!.company!!.placeId!!, createCallback)
        }
    }

    class MissingCompanyException : Exception()
}
