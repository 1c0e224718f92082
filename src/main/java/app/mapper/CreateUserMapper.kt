/*
 * Turns a create-user network reply into a CreateUserResponse, throwing a plain Exception as soon
 * as the id, access token or refresh token is null.
 */
package app.mapper

import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import response.CreateUserResponse

class CreateUserMapper {
  fun toUser(response: CreateUserNetworkResponse) = CreateUserResponse(
      response.id ?: throw Exception("missing id"),
      response.accessToken ?: throw Exception("missing access token"),
      response.refreshToken ?: throw Exception("missing refresh token")
  )
}
