package app.zendalor

/**
 * One profile row of a company or department list.
 */
data class ProfileItem(
    val id: String?,
    val name: String?,
    val fullName: String?,
    val thumbnailUrl: String?,
    val job: String?,
    val rating: Double?
)
