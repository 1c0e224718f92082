/*
 * Holds whether the user is allowed to delete their account.
 */
package com.welmelio.guudjob.android.models

data class AccountConfiguration(
    val canDeleteAccount: Boolean
)
