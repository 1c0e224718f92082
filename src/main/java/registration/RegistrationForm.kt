package registration

/** What the e-mail registration form holds at submit. */
data class RegistrationForm(
    val name: String,
    val surname: String,
    val email: String,
    val password: String,
    val gdprAccepted: Boolean
)
