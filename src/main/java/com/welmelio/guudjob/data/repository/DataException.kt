/*
 * Each error kind is its own subclass, so callers tell them apart by type rather than by message.
 * UnknownDataException is the only one here that passes a cause on to Exception.
 * PremiumCompanyRegistrationException is the only one that carries extra data.
 */
package com.welmelio.guudjob.data.repository

/**
 * The error kinds a data call can end with, as ErrorResource carries them.
 */
open class DataException(cause: Exception? = null) : Exception(cause)

class ConnectionException : DataException()

class UnknownDataException(e: Exception) : DataException(e)

class AccountAlreadyUsedByEmailException : DataException()

class AccountAlreadyUsedByGoogleException : DataException()

class AccountAlreadyUsedByFacebookException : DataException()

/**
 * The form URL may be null, and formUrl() returns it unchanged.
 */
class PremiumCompanyRegistrationException(private val formUrl: String?) : DataException() {
    fun formUrl() = formUrl
}

class SurveyAlreadyAnsweredException : DataException()

class PushSurveyAlreadyAnsweredException : DataException()

class AzureUserNotRegistered : DataException()

class NoAccountForThatEmailException : DataException()
