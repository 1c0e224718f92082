/*
 * Pages through ratings from RecognitionRepository, appending each page to an accumulated list and
 * exposing load state and the latest pagination as LiveData. The first page loads on creation;
 * later calls use the stored next page, or page 1 while no pagination has arrived.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.RecognitionRepository
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.RatingsPaginated
import com.welmelio.guudjob.data.network.response.GetRatesCallback

class RatingsViewModel : ViewModel(), GetRatesCallback {

    enum class RatingState {
        Idle, InProgress, Success, Error
    }

    val state: MutableLiveData<RatingState> = MutableLiveData<RatingState>().apply { value = RatingState.Idle }
    private val apiClient: RecognitionRepository by lazy { RecognitionRepository() }
    val ratings = MutableLiveData<ArrayList<Rating>>().apply { value = ArrayList() }
    val pagination = MutableLiveData<Pagination>()


    init {
        loadNextPage()
    }

    fun loadNextPage() {
        // Ignores calls while a request is in flight so a page is not requested twice; after Error
        // or Success a retry or the next page is allowed.
        if (state.value == RatingState.InProgress) return
        state.value = RatingState.InProgress
        val nextPage = pagination.value?.nextPage ?: 1
        apiClient.loadRates(nextPage, this)

    }

    override fun onError() {
        state.value = RatingState.Error
    }

    override fun onSuccess(ratingsPaginated: RatingsPaginated) {
        state.value = RatingState.Success
        ratings.value?.addAll(ratingsPaginated.ratings)
        // Reassigning the same list notifies observers, since addAll on the held list alone does
        // not.
        ratings.value = ratings.value
        pagination.value = ratingsPaginated.pagination
    }

}
