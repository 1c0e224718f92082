/*
 * Eight codes are recognised, each kept as a companion constant and matched in one when
 * expression. Every call builds a new exception instance and only returns it, so throwing or
 * reporting it is left to the caller. Only the premium company case carries data, a URL taken from
 * the response.
 */
package com.welmelio.guudjob.data.network

import app.data.response.ResponseWrapper
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.AzureUserNotRegistered
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import com.welmelio.guudjob.data.repository.PremiumCompanyRegistrationException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException

/**
 * Turns the first code of an error body's guudjob_errors into its error kind; null when the
 * response carries no known code.
 */
class NetworkErrorChecker {

    /**
     * The error code is compared by value against each constant in turn. For example, 11 yields
     * AccountAlreadyUsedByGoogleException and 17 yields PremiumCompanyRegistrationException, while
     * 99 or any other unlisted code falls through to else and returns null.
     */
    fun check(response: ResponseWrapper): DataException? = when (response.guudjobError) {
        ACCOUNT_USED_BY_EMAIL -> AccountAlreadyUsedByEmailException()
        ACCOUNT_USED_BY_GOOGLE -> AccountAlreadyUsedByGoogleException()
        ACCOUNT_USED_BY_FACEBOOK -> AccountAlreadyUsedByFacebookException()
        // The registration info's form URL is used first. When that info or its URL is null, the
        // response's link is used instead, and the link may be null as well.
        PREMIUM_COMPANY -> PremiumCompanyRegistrationException(
            response.premiumRegistrationInfo?.formUrl ?: response.link
        )
        SURVEY_ALREADY_ANSWERED -> SurveyAlreadyAnsweredException()
        PUSH_SURVEY_ALREADY_ANSWERED -> PushSurveyAlreadyAnsweredException()
        AZURE_USER_NOT_REGISTERED -> AzureUserNotRegistered()
        NO_ACCOUNT_FOR_EMAIL -> NoAccountForThatEmailException()
        else -> null
    }

    /**
     * Changing any of these values changes which incoming code maps to which exception.
     */
    companion object {
        const val ACCOUNT_USED_BY_EMAIL = 10
        const val ACCOUNT_USED_BY_GOOGLE = 11
        const val ACCOUNT_USED_BY_FACEBOOK = 12
        const val PREMIUM_COMPANY = 17
        const val SURVEY_ALREADY_ANSWERED = 30
        const val PUSH_SURVEY_ALREADY_ANSWERED = 31
        const val AZURE_USER_NOT_REGISTERED = 40
        const val NO_ACCOUNT_FOR_EMAIL = 41
    }
}
