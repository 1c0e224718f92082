package com.welmelio.guudjob.userinterface.common.adapter.ranking

import com.welmelio.guudjob.android.models.RatedRankingItem

/**
 * A ranked user's row; the user whose ranking it is is highlighted.
 */
class RankingUserItem(value: RatedRankingItem, val ratingText: String, val highlighted: Boolean) :
    RankingItem<RatedRankingItem>(RankingViewHolderFactory.TYPE_USER, value) {

    val userId: String get() = value.profile.user?.id.orEmpty()
}
