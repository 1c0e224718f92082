package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.RatedRankingItem
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity

class RatedRankingItemMapper {

    fun transform(profile: ProfileEntity, position: Int) = RatedRankingItem(position, ProfileMapper().transformProfile(profile))

    /** The ranking comes best first, so each profile's place is its index plus one. */
    fun transform(ranking: List<ProfileEntity>) = ranking.mapIndexed { index, profile -> transform(profile, index + 1) }
}
