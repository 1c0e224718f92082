/*
 * Holds the fields of a login reply, such as ids and tokens; every field may be null.
 */
package com.welmelio.guudjob.data.network.response

data class LoginNetworkResponse(
    val id: String?,
    val authenticationToken: String?,
    val email: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val rgpdAcceptedAt: String?,
    val termsConditionsNoPremium: Boolean?,
)
