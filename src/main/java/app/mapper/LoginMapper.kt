package app.mapper

import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import response.LoginResponse

class LoginMapper {
  /**
   * Null unless the reply carries all three tokens; a GDPR acceptance date means it was accepted.
   */
  fun mapLogin(response: LoginNetworkResponse): LoginResponse? {
    val token = response.authenticationToken ?: return null
    val accessToken = response.accessToken ?: return null
    val refreshToken = response.refreshToken ?: return null
    return LoginResponse(
        response.id,
        response.email,
        token,
        accessToken,
        refreshToken,
        response.rgpdAcceptedAt != null,
        response.termsConditionsNoPremium ?: false
    )
  }
}
