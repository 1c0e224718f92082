/*
 * Loads one company and its detail configuration through CompanyRepository and exposes them, plus
 * one-shot error events, as LiveData. Nothing is requested until company is first read: the lazy
 * companyData starts the load at that moment, so companyId must be set beforehand. The repository
 * answers through the listener object, whose success path fills both data holders and whose
 * failure paths turn each failure signal into an ErrorKind on errorEvents.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.CompanyRepository
import failure.FailureType
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import events.SingleLiveEvent

class CompanyViewModel(
        private val repository: CompanyRepository = CompanyRepository()
) : ViewModel() {

    enum class ErrorKind {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS_ERROR,
        USER_BLOCKED_ERROR
    }
    lateinit var companyId: String

    /**
     * The lazy body runs on first access, after construction has finished, so listener, declared
     * further down, is already initialised when requestCompany passes it on.
     */
    private val companyData: MutableLiveData<Company> by lazy {
        MutableLiveData<Company>().also {
            requestCompany(companyId)
        }
    }

    private fun requestCompany(companyId: String) {
        repository.loadCompany(companyId, listener)
    }

    private val configurationData: MutableLiveData<CompanyDetailConfiguration> by lazy {
        MutableLiveData<CompanyDetailConfiguration>()
    }

    private val errorEvents: SingleLiveEvent<ErrorKind> by lazy {
        SingleLiveEvent<ErrorKind>()
    }

    val company: LiveData<Company> get() = companyData
    val configuration: LiveData<CompanyDetailConfiguration> get() = configurationData
    val errorState: SingleLiveEvent<ErrorKind> get() = errorEvents

    private val listener = object : CompanyRepository.Listener {
        override fun onSuccess(company: Company, configuration: CompanyDetailConfiguration) {
            companyData.value = company
            configurationData.value = configuration
        }

        // A message-only error is reported as AUTHENTICATION_ERROR and the message text is
        // dropped.
        override fun onError(message: String) {
            errorEvents.value = ErrorKind.AUTHENTICATION_ERROR
        }

        override fun onFailure(type: FailureType) {
            // The when is used as an expression with no else, so it must cover every FailureType;
            // adding a constant stops compilation until it is mapped here. BANNED folds into
            // AUTHENTICATION_ERROR, the same as onUserBanned.
            errorEvents.value = when (type) {
                FailureType.NETWORK -> ErrorKind.NETWORK_ERROR
                FailureType.FORBIDDEN -> ErrorKind.FORBIDDEN_ERROR
                FailureType.AUTHENTICATION, FailureType.BANNED -> ErrorKind.AUTHENTICATION_ERROR
                FailureType.USER_NO_LONGER_EXISTS -> ErrorKind.USER_NO_LONGER_EXISTS_ERROR
                FailureType.USER_BLOCKED -> ErrorKind.USER_BLOCKED_ERROR
                FailureType.UNKNOWN -> ErrorKind.UNKNOWN_ERROR
            }
        }

        override fun onAuthenticationFailure() {
            errorEvents.value = ErrorKind.AUTHENTICATION_ERROR
        }

        override fun onForbiddenFailure() {
            errorEvents.value = ErrorKind.FORBIDDEN_ERROR
        }

        override fun onNetworkFailure() {
            errorEvents.value = ErrorKind.NETWORK_ERROR
        }

        // Like a ban, this surfaces as AUTHENTICATION_ERROR, since ErrorKind has no separate kind
        // for it.
        override fun onAccessThroughMapalError() {
            errorEvents.value = ErrorKind.AUTHENTICATION_ERROR
        }

        override fun onUserBanned() {
            errorEvents.value = ErrorKind.AUTHENTICATION_ERROR
        }

        override fun onUserBlocked() {
            errorEvents.value = ErrorKind.USER_BLOCKED_ERROR
        }

        override fun onUserNoLongerExists() {
            errorEvents.value = ErrorKind.USER_NO_LONGER_EXISTS_ERROR
        }
    }

}
