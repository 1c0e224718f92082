package com.welmelio.guudjob.userinterface.common.adapter.ranking

/**
 * A row of a ranking list: what it shows, and the view type its holder is made for.
 */
abstract class RankingItem<T>(val viewType: Int, val value: T)
