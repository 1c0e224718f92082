package registration

import android.util.Patterns

/**
 * Checks the form field by field, top to bottom, and reports the first problem; null when the form
 * can be sent.
 */
class RegistrationValidator(private val minPasswordLength: Int) {

    fun validate(form: RegistrationForm): ValidationResult? = when {
        form.name.isBlank() -> ValidationResult.MISSING_NAME
        form.surname.isBlank() -> ValidationResult.MISSING_SURNAME
        !Patterns.EMAIL_ADDRESS.matcher(form.email.trim()).matches() -> ValidationResult.INVALID_EMAIL_FORMAT
        form.password.length < minPasswordLength -> ValidationResult.PASSWORD_TOO_SHORT
        !form.gdprAccepted -> ValidationResult.GDPR_NOT_ACCEPTED
        else -> null
    }
}
