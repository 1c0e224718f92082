package com.welmelio.guudjob.android.restV1.entity

/**
 * A rating received, as the rates list sends it: user is null on anonymous ratings, profile is the
 * rated one; myLikeId is the current user's like, if any.
 */
data class RatingEntity(
    val id: String?,
    val kind: String?,
    val value: Int?,
    val comment: String?,
    val createdAt: String?,
    val user: UserEntity?,
    val profile: ProfileEntity?,
    val company: CompanyEntity?,
    val likesCount: Int?,
    val myLikeId: String?,
    val visibility: Int? = null,
    val ratedUserId: String? = null,
    val name: String? = null,
    val award: AwardEntity? = null,
    val profiles: List<ProfileEntity>? = null,
    val groupName: String? = null,
    val groupImage: String? = null
) {
    /** An award as a recognition names it: its reason. */
    data class AwardEntity(val id: String?, val name: String?)
}
