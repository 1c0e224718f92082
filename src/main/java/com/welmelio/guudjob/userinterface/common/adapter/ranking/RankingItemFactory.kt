package com.welmelio.guudjob.userinterface.common.adapter.ranking

import app.util.KeyboardUtils
import com.welmelio.guudjob.android.models.RatedRankingItem

object RankingItemFactory {

    /**
     * One row per ranked profile, in the order given; ratingTemplate takes the profile's average.
     * The rows of userId are highlighted. A null list gives no rows.
     */
    @JvmStatic
    fun create(items: List<*>?, userId: String, ratingTemplate: String): List<RankingItem<*>> =
        items.orEmpty().filterIsInstance<RatedRankingItem>().map {
            val average = KeyboardUtils.formatDecimal(it.profile.externalRating?.average ?: 0.0, 1, 1)
            RankingUserItem(it, String.format(ratingTemplate, average), it.profile.user?.id == userId)
        }
}
