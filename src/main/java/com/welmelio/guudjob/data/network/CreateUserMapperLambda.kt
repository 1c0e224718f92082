/*
 * Exposes CreateUserMapper.toUser as a function from the create-user network response to
 * CreateUserResponse, for callers that take a function type.
 */
package com.welmelio.guudjob.data.network

import app.mapper.CreateUserMapper
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import response.CreateUserResponse

internal class CreateUserMapperLambda(private val mapper: CreateUserMapper) :
    (CreateUserNetworkResponse) -> CreateUserResponse {

    override fun invoke(response: CreateUserNetworkResponse) = mapper.toUser(response)
}
