/*
 * Login credentials, with the app code and user type as integers.
 */
package com.welmelio.guudjob.data.network.models

data class LoginWithEmail(
    val email: String,
    val password: String,
    val appCode: Int,
    val userType: Int
)
