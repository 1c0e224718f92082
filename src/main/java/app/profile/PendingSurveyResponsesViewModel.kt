/*
 * Pages through the user's pending performance survey responses, acting as the repository's
 * callback itself. loadNextPage marks the state InProgress and asks for the page after the last
 * pagination, or page 1, with the current filter; the callback either flags Error or appends the
 * page to responses and stores the new pagination. The constructor starts the first load, while
 * the profile lookup for userId runs only when resultHolder is first read.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import api.SuccessResource
import api.UserRepository
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PendingPerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPendingPerformanceSurveyResponsesCallback

class PendingSurveyResponsesViewModel(private val userId: String) : ViewModel(), GetPendingPerformanceSurveyResponsesCallback {

    val state = MutableLiveData<LoadState>().apply { value = LoadState.Idle }
    val filter = MutableLiveData<String?>()
    private val repository: PerformanceSurveyRepository by lazy { PerformanceSurveyRepository() }
    private val service: UserRepository by lazy { UserRepository() }

    val responses = MutableLiveData<ArrayList<Any>>().apply { value = ArrayList() }
    val pagination = MutableLiveData<Pagination>()

    enum class LoadState {Idle, InProgress, Success, Error }

    init {
        filter.value = null
        loadNextPage()
    }

    fun loadNextPage() {
        // Calls made while a page is loading are dropped, so the same page is never requested
        // twice at once.
        if (state.value == LoadState.InProgress)
            return
        state.value = LoadState.InProgress
        val page = pagination.value?.nextPage ?: 1
        repository.loadPendingPerformanceSurveyResponses(page, filter.value, this)
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onSuccess(responsesPaginated: PendingPerformanceSurveyResponsesPaginated) {
        state.value = LoadState.Success
        responses.value?.addAll(responsesPaginated.responses)
        // Reassigning the same list makes observers fire, since addAll alone does not notify them.
        responses.value = responses.value
        pagination.value = responsesPaginated.pagination
    }

    /**
     * The first read of resultHolder starts the profile request for userId; it then holds the
     * user's profiles once they arrive.
     */
    val resultHolder: LiveData<Any?> by lazy { service.getUserProfiles(userId).map { (it as? SuccessResource)?.data } }


}
