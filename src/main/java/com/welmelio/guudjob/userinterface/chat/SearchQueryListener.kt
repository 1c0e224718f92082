/*
 * Turns SearchView input into calls to PeopleSearchActivity.searchUsers. Text changes of three or
 * more characters schedule a search after a delay and cancel any search still pending. Submitting
 * searches at once. The coroutine scope is cancelled when the activity is destroyed.
 */
package com.welmelio.guudjob.userinterface.chat

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchQueryListener(private val activity: PeopleSearchActivity) : SearchView.OnQueryTextListener {

    private val scope = CoroutineScope(Dispatchers.Main)
    private var job: Job? = null
    /**
     * For example, typing "ann" and then "anna" within 500 ms cancels the first job, so only
     * "anna" is searched.
     */
    private val delayMillis: Long = 500

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scope.cancel()
            }
        })
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Queries of two characters or fewer are ignored. Returning true marks the event as
        // handled either way.
        if (query != null && query.length > 2) {
            job?.cancel()
            activity.searchUsers(query)
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null && newText.length > 2) {
            job?.cancel()
            job = scope.launch {
                delay(delayMillis)
                activity.searchUsers(newText)
            }
        }
        return true
    }
}
