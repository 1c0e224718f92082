/*
 * Holds the search state and the results as LiveData. search clears the results, sets InProgress
 * and asks the repository, passing itself as the callback. onSuccess or onError then moves the
 * state to Success or Error.
 */
package ui.groupacknowledgement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ProfileRepository
import app.zendalor.Profile2
import com.welmelio.guudjob.data.network.response.GetMainZendaLorCallback

class ProfileSearchViewModel : ViewModel(), GetMainZendaLorCallback {

    private val repository by lazy {
        ProfileRepository()
    }

    val state = MutableLiveData<SearchState>()

    val profiles = MutableLiveData<List<Profile2>>()

    init {
        state.value = SearchState.Idle
        profiles.value = arrayListOf()
        // An empty query returns at once, so this call leaves the state Idle and the results
        // empty.
        search("")
    }

    fun search(query: String) {
        if (query.isEmpty()) {
            return
        }
        state.value = SearchState.InProgress
        profiles.value = arrayListOf()
        repository.loadMainZendaLor(query, this)
    }

    override fun onError() {
        state.value = SearchState.Error
    }

    override fun onSuccess(profiles: List<Profile2>) {
        state.value = SearchState.Success
        // The results are copied into a new ArrayList before they are published.
        this.profiles.value = ArrayList(profiles)
    }

    enum class SearchState {
        Idle, InProgress, Success, Error
    }
}
