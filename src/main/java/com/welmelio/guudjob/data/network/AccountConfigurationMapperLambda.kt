/*
 * Adapts an AccountConfigurationMapper into a plain function from the network response to
 * AccountConfiguration, so it can be passed wherever a function type is expected.
 */
package com.welmelio.guudjob.data.network

import app.mapper.AccountConfigurationMapper
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse

internal class AccountConfigurationMapperLambda(private val accountConfigurationMapper: AccountConfigurationMapper) :
    (GetAccountConfigurationNetworkResponse) -> AccountConfiguration {

    override fun invoke(response: GetAccountConfigurationNetworkResponse) =
        accountConfigurationMapper.toAccountConfiguration(response)
}
