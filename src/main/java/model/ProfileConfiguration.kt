package model

/**
 * What the user may change on one of their profiles.
 */
data class ProfileConfiguration(
    val canEditDescription: Boolean,
    val canEditJob: Boolean,
    val canLeaveCompany: Boolean
)
