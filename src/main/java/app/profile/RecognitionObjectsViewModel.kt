/*
 * Pages through internal recognitions, serving as the repository's own callback. Each loadNextPage
 * requests the page named by the last pagination's nextPage, or page 1 before any result;
 * onSuccess appends that page to items and stores the new pagination, while onError only sets the
 * Error state.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.RecognitionRepository
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.RecognitionObjectsPaginated
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback

class RecognitionObjectsViewModel : ViewModel(), GetInternalRecognitionsCallback {

    val state = MutableLiveData<LoadState>().apply { value = LoadState.Idle }
    private val repository: RecognitionRepository by lazy { RecognitionRepository() }

    val items = MutableLiveData<ArrayList<Any>>().apply { value = ArrayList() }
    val pagination = MutableLiveData<Pagination>()

    enum class LoadState {Idle, InProgress, Success, Error }

    init {
        loadNextPage()
    }

    fun loadNextPage() {
        // Guards against overlapping requests; after Error the state leaves InProgress and
        // pagination is unchanged, so a later call retries the same page.
        if (state.value == LoadState.InProgress)
            return
        state.value = LoadState.InProgress
        val page = pagination.value?.nextPage ?: 1
        repository.loadInternalRecognitions(page, this)
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onSuccess(recognitionObjectsPaginated: RecognitionObjectsPaginated) {
        state.value = LoadState.Success
        items.value?.addAll(recognitionObjectsPaginated.recognitionObjects)
        items.value = items.value
        pagination.value = recognitionObjectsPaginated.pagination
    }

}
