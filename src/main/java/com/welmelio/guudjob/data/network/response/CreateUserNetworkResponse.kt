package com.welmelio.guudjob.data.network.response

/**
 * The account a registration made, with the tokens that sign it in.
 */
data class CreateUserNetworkResponse(
    val id: String?,
    val accessToken: String?,
    val refreshToken: String?
)
