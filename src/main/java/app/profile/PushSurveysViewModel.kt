/*
 * Loads the available push surveys once on creation and appends them to items, tracking the
 * request in state. loadPushSurveys ignores calls while a request is in progress; each success
 * adds to, rather than replaces, the existing list.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback

class PushSurveysViewModel : ViewModel(), GetAvailablePushSurveysCallback {

    val state = MutableLiveData<LoadState>().apply { value = LoadState.Idle }
    private val repository: PerformanceSurveyRepository by lazy { PerformanceSurveyRepository() }

    val items = MutableLiveData<ArrayList<Any?>>().apply { value = ArrayList() }

    enum class LoadState {Idle, InProgress, Success, Error }

    init {
        loadPushSurveys()
    }

    fun loadPushSurveys() {
        if (state.value == LoadState.InProgress)
            return
        state.value = LoadState.InProgress
        repository.loadAvailablePushSurveys(this)
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onSuccess(pushSurveys: MutableList<Any?>) {
        state.value = LoadState.Success
        items.value?.addAll(pushSurveys)
        // Self-assignment notifies observers of the in-place addAll.
        items.value = items.value
    }

}
