/*
 * Holds canDeleteAccount as a nullable Boolean, so readers must handle null as well as true and
 * false.
 */
package com.welmelio.guudjob.data.network.response

data class AccountConfigurationEntity(
    val canDeleteAccount: Boolean?
)
