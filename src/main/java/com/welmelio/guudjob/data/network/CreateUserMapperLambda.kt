package com.welmelio.guudjob.data.network

import app.mapper.CreateUserMapper
import com.welmelio.guudjob.data.network.response.CreateUserNetworkResponse
import model.User

/**
 * Wraps the user-creation mapper as a function that takes the whole response.
 */
internal class CreateUserMapperLambda(private val mapper: CreateUserMapper) :
    (CreateUserNetworkResponse) -> User {

    override fun invoke(response: CreateUserNetworkResponse) = mapper.toUser(response)
}
