/*
 * The request starts in init, so creating the model, through the factory, is what starts the load;
 * the model is its own callback. Success sets the department first and then the configuration.
 * Each failure callback sets exactly one ErrorType on error.
 */
package departmentdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.DepartmentEntity
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface
import com.welmelio.guudjob.android.restV1.mapper.DepartmentMapper
import events.SingleLiveEvent

/**
 * Loads a department (with its company) and its page configuration once; failures arrive as
 * single error events. The department is set before the configuration.
 */
class DepartmentDetailViewModel(departmentId: String, services: RestServices = RestServices.getInstance()) : ViewModel(),
    IDepartmentInterface {

    /**
     * Several failures share AUTHENTICATION_ERROR: onAccessThroughMapalError, onNeedToConfirmMail,
     * onUserBanned and the authentication failure itself.
     */
    enum class ErrorType {
        AUTHENTICATION_ERROR,
        FORBIDDEN_ERROR,
        NETWORK_ERROR,
        UNKNOWN_ERROR,
        USER_NO_LONGER_EXISTS,
        USER_BLOCKED_ERROR
    }

    private val departmentData = MutableLiveData<Department>()
    private val configurationData = MutableLiveData<DepartmentDetailConfiguration>()
    /**
     * Every failure callback writes one ErrorType here.
     */
    val error = SingleLiveEvent<ErrorType>()

    /**
     * Read-only views of the private MutableLiveData, so only the callbacks below can set them.
     */
    val department: LiveData<Department> get() = departmentData
    val configuration: LiveData<DepartmentDetailConfiguration> get() = configurationData

    init {
        // Runs once for each ViewModel instance. A recreated screen that gets the same instance
        // back does not fetch again.
        services.getDepartment(departmentId, this)
    }

    override fun onSuccess(department: DepartmentEntity, configuration: DepartmentDetailConfiguration) {
        // Uses setValue, which LiveData accepts only on the main thread.
        try {
            // If mapping throws, neither value is set and the failure becomes UNKNOWN_ERROR.
            // Observers therefore never see a configuration without its department.
            departmentData.value = DepartmentMapper().transform(department)
            configurationData.value = configuration
        } catch (e: Exception) {
            onUnknownFailure(e)
        }
    }

    override fun onUnknownFailure(e: Exception?) {
        // A null exception is still reported as UNKNOWN_ERROR, but nothing is logged.
        if (e != null) ErrorReporter.logError(javaClass.simpleName, e)
        error.value = ErrorType.UNKNOWN_ERROR
    }

    override fun onAccessThroughMapalError() { error.value = ErrorType.AUTHENTICATION_ERROR }
    override fun onAuthenticationFailure() { error.value = ErrorType.AUTHENTICATION_ERROR }
    override fun onForbiddenFailure() { error.value = ErrorType.FORBIDDEN_ERROR }
    override fun onNetworkFailure() { error.value = ErrorType.NETWORK_ERROR }
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        error.value = ErrorType.AUTHENTICATION_ERROR
    }
    override fun onUserBanned() { error.value = ErrorType.AUTHENTICATION_ERROR }
    override fun onUserBlocked() { error.value = ErrorType.USER_BLOCKED_ERROR }
    override fun onUserNoLongerExists() { error.value = ErrorType.USER_NO_LONGER_EXISTS }
}

/**
 * Needed because the model takes a constructor argument. It builds a DepartmentDetailViewModel
 * whatever modelClass asks for, hence the unchecked cast.
 */
class DepartmentDetailViewModelFactory(private val departmentId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DepartmentDetailViewModel(departmentId) as T
}
