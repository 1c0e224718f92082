/*
 * Holds an error body's codes and extra data. Every field is nullable, so callers must treat any
 * missing key as null.
 */
package com.welmelio.guudjob.data.network.response

/**
 * Error body of the Retrofit 2 calls, e.g. {"guudjob_errors":[17],"registration_info":{...}}.
 */
data class ErrorNetworkResponse(
    val guudjobErrors: List<Int>?,
    val userInfo: UserInfo?,
    val registrationInfo: RegistrationInfo?,
    val link: String?,
    val message: String?,
    val externalLink: String?,
    val buttonName: String?
) {
    data class UserInfo(val email: String?)

    /**
     * Each nested object declares only the single field it needs.
     */
    data class RegistrationInfo(val formUrl: String?)
}
