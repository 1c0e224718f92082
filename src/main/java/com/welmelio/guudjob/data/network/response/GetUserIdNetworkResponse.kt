/*
 * Carries a user id as a nullable string.
 */
package com.welmelio.guudjob.data.network.response

data class GetUserIdNetworkResponse(
    val userId: String?
)
