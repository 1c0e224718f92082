/*
 * Loads one department's detail options as soon as the view model is built and reports the outcome
 * through two observable streams. The init block passes the id and one shared callback object to
 * the REST services. That callback either stores the options in a LiveData or maps the failure
 * onto an ErrorType posted to an event. Authentication failures, bans, mail-confirmation requests
 * and onAccessThroughMapalError all collapse to AUTHENTICATION_ERROR. Forbidden, network, blocked,
 * vanished-user and unknown failures each keep their own value. Observers subscribe through
 * getOptions and getErrors; nothing in this class starts a second load after construction.
 */
package app.department

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface
import events.SingleLiveEvent

/**
 * Retrieves the department details to show the user.
 */
class DepartmentViewModel constructor(departmentId: String,
                                      private val services: RestServices = RestServices.getInstance()) : ViewModel() {
    /**
     * Used only as the log tag when an unknown failure carries an exception.
     */
    private val tag = DepartmentViewModel::class.java.simpleName
    private val errors = SingleLiveEvent<DepartmentViewModel.ErrorType>()
    private val options = MutableLiveData<DepartmentDetailOptions>()
    /**
     * Each override writes to exactly one stream, either errors or options, and never to both.
     */
    private val callback = object : IDepartmentOptionsInterface {
        override fun onAccessThroughMapalError() {
            errors.value = DepartmentViewModel.ErrorType.AUTHENTICATION_ERROR
        }

        override fun onAuthenticationFailure() {
            errors.value = DepartmentViewModel.ErrorType.AUTHENTICATION_ERROR
        }

        override fun onForbiddenFailure() {
            errors.value = DepartmentViewModel.ErrorType.FORBIDDEN_ERROR
        }

        // The user id, email and tokens are dropped here, so observers learn only that
        // authentication failed.
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            errors.value = DepartmentViewModel.ErrorType.AUTHENTICATION_ERROR
        }

        override fun onNetworkFailure() {
            errors.value = DepartmentViewModel.ErrorType.NETWORK_ERROR
        }

        override fun onSuccess(options: DepartmentDetailOptions) {
            try {
                // Assigning value instead of posting it means the service must call back on the
                // main thread. If the assignment throws, the exception is turned into
                // UNKNOWN_ERROR instead of propagating.
                this@DepartmentViewModel.options.value = options
            } catch (e: Exception) {
                onUnknownFailure(e)
            }

        }

        // A null exception still produces UNKNOWN_ERROR, only without a log entry.
        override fun onUnknownFailure(e: Exception?) {
            if (e!=null){
                ErrorReporter.logError(tag, e)
            }
            errors.value = DepartmentViewModel.ErrorType.UNKNOWN_ERROR
        }

        override fun onUserBanned() {
            errors.value = DepartmentViewModel.ErrorType.AUTHENTICATION_ERROR
        }

        override fun onUserBlocked() {
            errors.value = DepartmentViewModel.ErrorType.USER_BLOCKED_ERROR
        }

        override fun onUserNoLongerExists() {
            errors.value = DepartmentViewModel.ErrorType.USER_NO_LONGER_EXISTS
        }
    }

    /**
     * Obtains the errors that requires manual handling.
     */
    fun getErrors(): SingleLiveEvent<DepartmentViewModel.ErrorType> = errors

    /**
     * Obtains the options to show to the user.
     */
    fun getOptions(): LiveData<DepartmentDetailOptions> = options


    /**
     * Values delivered through getErrors. Several distinct server outcomes share
     * AUTHENTICATION_ERROR, so observers cannot tell them apart.
     */
    enum class ErrorType {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS,
        USER_BLOCKED_ERROR
    }

    /**
     * Kotlin runs initializers in textual order, so errors, options and callback already exist
     * when this request starts. Moving this block above them would hand the services an
     * uninitialized callback.
     */
    init {
        // Start things off by loading the department's details
        loadDepartmentOptions(departmentId)
    }

    private fun loadDepartmentOptions(departmentId: String) {
        services.getDepartmentOptionsById(departmentId, callback)
    }
}
