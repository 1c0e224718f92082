/*
 * Turns the network response into an AccountConfiguration. It throws when the configuration block
 * is absent and reads a missing canDeleteAccount as false.
 */
package app.mapper

import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse

class AccountConfigurationMapper {
  fun toAccountConfiguration(response: GetAccountConfigurationNetworkResponse): AccountConfiguration {
    val configuration = response.accountConfiguration ?: throw Exception("missing account configuration")
    return AccountConfiguration(configuration.canDeleteAccount ?: false)
  }
}
