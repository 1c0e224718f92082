/*
 * Holds a ranking result as LiveData; the first read of the holder seeds an initial result and
 * fires one rated-ranking request whose outcome is merged into it.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.RankingLoader
import errors.ErrorMapper
import app.results.RankingResult

class JobRankingViewModel : ViewModel() {

    /**
     * Must be set before resultLiveData is first read, because that read triggers fetchRanking,
     * which uses it.
     */
    lateinit var userId: String
    var forceRefresh = false

    private val result: MutableLiveData<RankingResult> by lazy { MutableLiveData<RankingResult>().apply { value = RankingResult.initial() }.also { fetchRanking() } }
    private val service: RankingLoader by lazy { RankingLoader() }
    private val reducer: ErrorMapper by lazy { ErrorMapper() }

    private fun fetchRanking() {
        service.createRatedRankingCall(userId, forceRefresh)
            .onSuccess { this.result.value = this.result.value!!.withData(it) }
            .onFailure { this.result.value = this.reducer.map(this.result.value!!, it) }
            .execute()
    }

    val resultLiveData: LiveData<RankingResult> get() = result
}
