/*
 * One-time event carrying the email address that needs confirming.
 */
package rating

class ConfirmMailState(
        val email: String
) : ConfirmStateBase()
