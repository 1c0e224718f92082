/*
 * Wraps the account configuration entity; it may be null.
 */
package com.welmelio.guudjob.data.network.response

data class GetAccountConfigurationNetworkResponse(
    val accountConfiguration: AccountConfigurationEntity?
)
