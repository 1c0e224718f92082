package response

/**
 * A login as the sign-in screens use it: the user token sent as Bearer, the app token pair and
 * the two acceptances the backend reports.
 */
data class LoginResponse(
    val userId: String?,
    val email: String?,
    val token: String,
    val accessToken: String,
    val refreshToken: String,
    val gdprAccepted: Boolean,
    val termsAccepted: Boolean
)
