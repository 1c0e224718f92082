// Replacement for the unserved Stream Chat SDK (stream-chat-android-ui-components), with only the members this app calls.
package io.getstream.chat.android.ui.channel.list.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.FilterObject
import io.getstream.chat.android.ui.channel.list.viewmodel.ChannelListViewModel

class ChannelListViewModelFactory(private val filter: FilterObject, private val sort: QuerySort<Channel>, private val limit: Int) :
    ViewModelProvider.Factory {
    /**
     * modelClass is ignored here and a ChannelListViewModel is returned for any class, unlike
     * Stream's factory, which rejects any class but ChannelListViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ChannelListViewModel(filter, sort, limit) as T
}
