/*
 * Loads one category's trainings page by page and receives the results itself as the repository
 * callback. status guards against overlapping loads. Each success appends to the list and stores
 * the pagination used to choose the next page.
 */
package app.training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.TrainingRepository
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.TrainingsPaginated
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback

class TrainingsViewModel(private val categoryId: Int) : ViewModel(), GetTrainingsCallback {

    private val repository by lazy { TrainingRepository() }
    val status = MutableLiveData<LoadState>()
    val trainings = MutableLiveData<ArrayList<Any>>()
    val pagination = MutableLiveData<Pagination>()

    init {
        status.value = LoadState.Idle
        trainings.value = arrayListOf()
    }

    fun loadNextPage() {
        // Only an in-flight load blocks the call. After an error the pagination is unchanged, so
        // the same page is requested again.
        if (status.value == LoadState.InProgress) return
        status.value = LoadState.InProgress
        // Before any success the pagination is null, so page 1 is loaded. After a response whose
        // nextPage is 3, page 3 is loaded.
        val pageToLoad = pagination.value?.nextPage ?: 1
        repository.loadTrainings(pageToLoad, categoryId, this)
    }

    override fun onError() {
        status.value = LoadState.Error
    }

    override fun onSuccess(trainingsPaginated: TrainingsPaginated) {
        status.value = LoadState.Success
        // Items are appended in place to the list created in init.
        trainings.value?.addAll(trainingsPaginated.trainings)
        // Re-set the same list so observers are notified of the appended items
        trainings.value = trainings.value
        pagination.value = trainingsPaginated.pagination
    }

    enum class LoadState {
        Idle,
        InProgress,
        Success,
        Error
    }
}
