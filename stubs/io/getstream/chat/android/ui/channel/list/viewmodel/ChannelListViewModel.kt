// Replacement for the unserved Stream Chat SDK (stream-chat-android-ui-components), with only the members this app calls.
package io.getstream.chat.android.ui.channel.list.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QuerySort
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.FilterObject
import io.getstream.chat.android.ui.channel.list.ChannelListView

/** The channels that match the filter, [limit] more each time the list reaches its end; kept current as the chat changes. */
class ChannelListViewModel(private var filter: FilterObject, private val sort: QuerySort<Channel>, private val limit: Int) : ViewModel() {

    internal val channels = MutableLiveData<List<Channel>>()
    private var shown = limit
    private val refresh: () -> Unit = {
        ChatClient.instance().queryChannels(filter, sort, shown).enqueue { if (it.isSuccess) channels.value = it.data() }
    }

    init {
        ChatClient.instance().listeners += refresh
        refresh()
    }

    fun setFilters(filter: FilterObject) {
        this.filter = filter
        shown = limit
        refresh()
    }

    internal fun loadMore() {
        if (channels.value.orEmpty().size < shown) return
        shown += limit
        refresh()
    }

    override fun onCleared() {
        ChatClient.instance().listeners -= refresh
    }

    companion object {
        /** The most recently active channels first. */
        val DEFAULT_SORT = QuerySort<Channel>(compareByDescending { it.lastUpdated })
    }
}

fun ChannelListViewModel.bindView(view: ChannelListView, lifecycleOwner: LifecycleOwner) {
    channels.observe(lifecycleOwner) { view.setChannels(it) }
    view.onEndReached = ::loadMore
}
