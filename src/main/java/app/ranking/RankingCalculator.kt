package app.ranking

import com.welmelio.guudjob.android.models.RatedRankingItem

class RankingCalculator {

    /**
     * The ranking with the current profile in it at its own place, whether or not the list sent
     * reached that place.
     */
    fun calculate(ranking: List<RatedRankingItem>, current: RatedRankingItem): List<RatedRankingItem> =
        (ranking.filter { it.position != current.position } + current).sortedBy { it.position }
}
