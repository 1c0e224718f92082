// Replacement for the unserved Stream Chat SDK (stream-chat-android-client), with only the members this app calls.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.client.models.FilterObject

/** An order for query results; with no comparator the store's order (creation order) is kept. */
class QuerySort<T>(internal val comparator: Comparator<in T>? = null) {
    internal fun sort(items: List<T>): List<T> = if (comparator == null) items else items.sortedWith(comparator)
}

class QueryUsersRequest(val filter: FilterObject, val offset: Int, val limit: Int)
