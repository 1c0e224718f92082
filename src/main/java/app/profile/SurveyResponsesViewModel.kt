/*
 * Pages through performance survey responses of one kind, chosen by the constructor's SurveyType,
 * and acts as the repository callback. load requests the next page, or page 1 when no pagination
 * is held, with the current filter, and onSuccess appends the page to responses and keeps the
 * returned pagination.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback

class SurveyResponsesViewModel(private val type: SurveyType) : ViewModel(), GetPerformanceSurveyResponsesCallback {

    val state = MutableLiveData<LoadState>().apply { value = LoadState.Idle }
    val filter = MutableLiveData<String?>()
    private val repository: PerformanceSurveyRepository by lazy { PerformanceSurveyRepository() }

    val responses = MutableLiveData<ArrayList<Any>>().apply { value = ArrayList() }
    val pagination = MutableLiveData<Pagination>()

    enum class LoadState {Idle, InProgress, Success, Error }
    enum class SurveyType {Sent, Received, AsManager }


    init {
        // The filter starts as null and pagination as unset, so the first load asks for page 1
        // with no filter.
        filter.value = null
        load()
    }

    fun load() {
        if (state.value == LoadState.InProgress)
            return
        state.value = LoadState.InProgress
        val page = pagination.value?.nextPage ?: 1
        // Sent, Received and AsManager map to three different repository calls that share the same
        // page, filter and callback.
        when (type) {
            SurveyType.Sent -> repository.loadAllPerformanceSurveyResponses(page, filter.value, this)
            SurveyType.Received -> repository.loadPerformanceSurveyResponses(page, filter.value, this)
            SurveyType.AsManager -> repository.loadSurveyResponseHistory(page, filter.value, this)
        }
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onSuccess(responsesPaginated: PerformanceSurveyResponsesPaginated) {
        state.value = LoadState.Success
        responses.value?.addAll(responsesPaginated.responses)
        responses.value = responses.value
        pagination.value = responsesPaginated.pagination
    }

    private val feed = MutableLiveData<Any>()

}
