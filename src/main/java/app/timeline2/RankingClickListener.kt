package app.timeline2

/**
 * Told which item of an ItemAdapter list was tapped.
 */
interface RankingClickListener {
    fun onItemClick(item: Any)
}
