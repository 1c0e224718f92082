/*
 * Fetches a company by id, converts the CompanyEntity with a new CompanyMapper and hands the
 * Company, with its configuration, to the listener. Failures are relayed one to one, with two
 * exceptions: an unconfirmed mail becomes onAuthenticationFailure, and an unknown failure becomes
 * onFailure(UNKNOWN) with its exception dropped.
 */
package app.actions

import failure.FailureType
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface
import com.welmelio.guudjob.android.restV1.mapper.CompanyMapper

/**
 * Loads one company with its page configuration and hands the result to a listener.
 */
class CompanyRepository(private val restServices: RestServices = RestServices.getInstance()) {

    /**
     * The listener has no method taking a user id, e-mail or tokens, so mail confirmation cannot
     * be continued from here.
     */
    interface Listener {
        fun onSuccess(company: Company, configuration: CompanyDetailConfiguration)
        fun onError(message: String)
        fun onFailure(type: FailureType)
        fun onAuthenticationFailure()
        fun onForbiddenFailure()
        fun onNetworkFailure()
        fun onAccessThroughMapalError()
        fun onUserBanned()
        fun onUserBlocked()
        fun onUserNoLongerExists()
    }

    fun loadCompany(companyId: String, listener: Listener) {
        restServices.getCompany(companyId, object : ICompanyInterface {
            override fun onSuccess(company: CompanyEntity, configuration: CompanyDetailConfiguration) {
                listener.onSuccess(CompanyMapper().transform(company), configuration)
            }

            override fun onAccessThroughMapalError() = listener.onAccessThroughMapalError()
            override fun onAuthenticationFailure() = listener.onAuthenticationFailure()
            override fun onForbiddenFailure() = listener.onForbiddenFailure()
            override fun onNetworkFailure() = listener.onNetworkFailure()
            // The user id, e-mail and tokens are dropped; the listener sees a plain authentication
            // failure.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                    listener.onAuthenticationFailure()
            // The exception is discarded; only the FailureType reaches the listener.
            override fun onUnknownFailure(e: Exception?) = listener.onFailure(FailureType.UNKNOWN)
            override fun onUserBanned() = listener.onUserBanned()
            override fun onUserBlocked() = listener.onUserBlocked()
            override fun onUserNoLongerExists() = listener.onUserNoLongerExists()
        })
    }
}
