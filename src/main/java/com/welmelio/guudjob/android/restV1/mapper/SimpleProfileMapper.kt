/*
 * Flattens profile entities, passed in directly or taken from a user-profiles reply, into Profile2
 * values. Each value holds the profile id plus the user's id, name, full name and avatar URLs.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.zendalor.Profile2
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.data.network.response.GetUserProfilesNetworkResponse

object SimpleProfileMapper {

    /**
     * Null when the reply has no profile list; profiles without id are skipped.
     */
    @JvmStatic
    fun transform(entities: List<ProfileEntity>?): List<Profile2>? = entities?.mapNotNull { transform(it) }

    @JvmStatic
    fun transform(response: GetUserProfilesNetworkResponse): List<Profile2>? = transform(response.profiles)

    private fun transform(entity: ProfileEntity): Profile2? {
        val id = entity.id ?: return null
        val user = entity.user
        // Without a fullName, the name and surname are joined by a space with nulls dropped. Only
        // a name gives that name alone; neither gives null rather than an empty string.
        val fullName = user?.fullName ?: listOfNotNull(user?.name, user?.surname).joinToString(" ").ifEmpty { null }
        // When no avatar exists, the small and medium URLs fall back to pictureUrl, and the avatar
        // slot stays null.
        return Profile2(
                id,
                user?.id,
                user?.name,
                fullName,
                user?.avatar?.smallUrl ?: user?.pictureUrl,
                user?.avatar?.mediumUrl ?: user?.pictureUrl,
                user?.avatar?.let { AvatarMapper.transform(it) }
        )
    }
}
