package registration

/** The first problem the validator finds in a registration form. */
enum class ValidationResult {
    MISSING_NAME,
    MISSING_SURNAME,
    INVALID_EMAIL_FORMAT,
    PASSWORD_TOO_SHORT,
    GDPR_NOT_ACCEPTED
}
