package com.welmelio.guudjob.android.restV1.entity

import com.google.gson.annotations.SerializedName

/**
 * birthdate is an ISO date; pictureUrl is the one picture of users without avatar sizes.
 */
data class UserEntity(
    val id: String?,
    val name: String?,
    val surname: String?,
    val fullName: String?,
    val email: String?,
    val phone: String?,
    val birthdate: String?,
    val avatar: AvatarEntity?,
    val cover: AvatarEntity?,
    val pictureUrl: String?,
    @SerializedName("address") val addressEntity: AddressEntity?,
    val level: UserLevelEntity?,
    val profiles: List<ProfileEntity>?,
    val unreadNotifications: Int?,
    val unreadChats: Int?,
    val urlToShare: String?,
    val totalRatesMade: Int?,
    val totalVoidRatesMade: Int?,
    val has360Company: Boolean?,
    val mainCompanyId: String?,
    val askLocation: Boolean?,
    val isPremium: Boolean?,
    val locale: String?,
    val chatToken: String?,
    val chatId: String?,
    val reviewEnabled: Boolean?
)
