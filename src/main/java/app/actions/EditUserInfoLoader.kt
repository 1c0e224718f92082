/*
 * Fetches a user's editable profile data through the shared RestServices instance and reports the
 * outcome through two optional handlers. The loader passes itself as the REST callback, so every
 * response comes back through one of its overrides. Failure callbacks become a FailureType for the
 * failure handler. A success is mapped to the EditUserInfo model first. The handlers are plain
 * fields and are read only when a callback fires, so they should be set before loadUserInfo is
 * called.
 */
package app.actions

import failure.FailureType
import app.util.ErrorReporter
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.EditUserInfoEntity
import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface
import com.welmelio.guudjob.android.restV1.mapper.EditUserInfoMapper

class EditUserInfoLoader : IEditUserInfoInterface {

    private var successHandler: ((EditUserInfo) -> Unit)? = null

    private var failureHandler: ((FailureType) -> Unit)? = null

    /**
     * No result is returned here; the outcome comes back later through the interface overrides
     * below.
     */
    fun loadUserInfo(userId: String) {
        RestServices.getInstance().getEditUserInfo(userId, this)
    }

    fun setOnFailure(action: ((FailureType) -> Unit)?) {
        failureHandler = action
    }

    fun setOnSuccess(action: ((EditUserInfo) -> Unit)?) {
        successHandler = action
    }

    override fun onNetworkFailure() {
        failureHandler?.invoke(FailureType.NETWORK)
    }

    override fun onUserNoLongerExists() {
        failureHandler?.invoke(FailureType.USER_NO_LONGER_EXISTS)
    }

    override fun onUserBlocked() {
        failureHandler?.invoke(FailureType.USER_BLOCKED)
    }

    override fun onUserBanned() {
        failureHandler?.invoke(FailureType.BANNED)
    }

    override fun onAuthenticationFailure() {
        failureHandler?.invoke(FailureType.AUTHENTICATION)
    }

    override fun onForbiddenFailure() {
        failureHandler?.invoke(FailureType.FORBIDDEN)
    }

    private val logTag by lazy { javaClass.simpleName }

    /**
     * The exception is only logged; the failure handler gets the generic UNKNOWN type without it.
     */
    override fun onUnknownFailure(e: Exception?) {
        if (e != null) {
            ErrorReporter.logError(logTag, e)
        }

        failureHandler?.invoke(FailureType.UNKNOWN)
    }

    /**
     * When no success handler is set, the entity is not mapped at all and nothing is reported, not
     * even a mapping error.
     */
    override fun onSuccess(info: EditUserInfoEntity) {
        val handler = successHandler

        if (handler != null) {
            try {
                val mapped = mapper.transform(info)

                handler!!.invoke(mapped)
            } catch (e: Exception) {
                // This catch also covers exceptions thrown by the success handler itself, so the
                // failure handler can run after a success handler that partly ran.
                onUnknownFailure(e)
            }

        }
    }

    private val mapper by lazy { EditUserInfoMapper() }

    /**
     * This case and the mail-confirmation case below both reach the failure handler as
     * AUTHENTICATION.
     */
    override fun onAccessThroughMapalError() {
        failureHandler?.invoke(FailureType.AUTHENTICATION)
    }

    /**
     * The user id, email and tokens are dropped; only the AUTHENTICATION type is passed on.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        failureHandler?.invoke(FailureType.AUTHENTICATION)
    }
}
