package com.welmelio.guudjob.android.restV1.entity

/**
 * A recognition on the company timeline: kind "acknowledgement" names one recognised profile,
 * kind "group" several in profiles. user is null on anonymous ones.
 */
data class InternalRecognitionEntity(
    val id: String?,
    val kind: String?,
    val comment: String?,
    val createdAt: String?,
    val user: UserEntity?,
    val profile: ProfileEntity?,
    val profiles: List<ProfileEntity>?,
    val award: AwardEntity?,
    val likesCount: Int?,
    val myLikeId: String?
) {
    data class AwardEntity(val id: String?, val name: String?, val iconUrl: String?)
}
