/*
 * Wraps LoginMapper.mapLogin as a function from a login network response to a nullable
 * LoginResponse.
 */
package com.welmelio.guudjob.data.network

import app.mapper.LoginMapper
import com.welmelio.guudjob.data.network.response.LoginNetworkResponse
import response.LoginResponse

internal class LoginMapperFunction(private val mapper: LoginMapper) : (LoginNetworkResponse) -> LoginResponse? {
    override fun invoke(it: LoginNetworkResponse) = mapper.mapLogin(it)
}
