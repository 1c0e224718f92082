package response

/**
 * A registered account, with the tokens that sign it in.
 */
data class CreateUserResponse(
    val userId: String,
    val accessToken: String,
    val refreshToken: String
)
