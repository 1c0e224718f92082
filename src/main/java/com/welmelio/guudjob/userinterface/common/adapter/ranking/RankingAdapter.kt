/*
 * Supplies ranking rows to a list: each row's view type comes from its RankingItem, and
 * RankingViewHolderFactory builds the holder for that type.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

import android.view.ViewGroup
import app.timeline2.ItemAdapter
import app.timeline2.ItemViewHolder

class RankingAdapter : ItemAdapter() {

    override fun getItemViewType(position: Int): Int {
        val item = items[position] as RankingItem<*>
        return item.viewType
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return RankingViewHolderFactory.create(parent, viewType)
    }
}
