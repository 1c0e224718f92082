/*
 * Loads the employees to evaluate for one survey and user from PerformanceSurveyRepository, a page
 * at a time, and adds each page to profiles. It also publishes the current pagination and a load
 * state. The first page is requested on creation. A search, or a reset, clears the filter,
 * pagination and list and then asks again from page 1.
 */
package performance.survey.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.PerformanceSurveyRepository
import app.zendalor.Profile2
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.ProfilesPaginated
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback

class ProfileSearchViewModel(
    private val performanceSurveyId: String,
    private val currentUserId: String
) : ViewModel(), GetEmployeesToEvaluateCallback {

    enum class LoadState {
        Idle,
        InProgress,
        Success,
        Error
    }

    val pagination = MutableLiveData<Pagination?>()
    val profiles = MutableLiveData<ArrayList<Profile2>>(ArrayList())
    private val employeeName = MutableLiveData<String>()
    val state = MutableLiveData(LoadState.Idle)
    /**
     * Each request takes the next number, and a callback acts only if its number is still the
     * latest. For example, if page 2 is pending as request 3 and a search sends request 4, the
     * late reply to request 3 is dropped instead of being added to the new results.
     */
    private var requestGeneration = 0

    private val repository by lazy {
        PerformanceSurveyRepository()
    }

    init {
        loadNextPage()
    }

    fun loadNextPage() {
        // search and resetSearch call requestPage directly, so a new query goes out even while a
        // page is loading.
        if (state.value == LoadState.InProgress) {
            return
        }

        requestPage()
    }

    private fun requestPage() {
        state.value = LoadState.InProgress
        val generation = ++requestGeneration

        repository.loadEmployeesToEvaluate(
            performanceSurveyId,
            currentUserId,
            employeeName.value,
            pagination.value?.nextPage ?: 1,
            callback = object : GetEmployeesToEvaluateCallback {
                override fun onError() {
                    if (generation == requestGeneration) this@ProfileSearchViewModel.onError()
                }

                override fun onSuccess(profilesPagined: ProfilesPaginated) {
                    if (generation == requestGeneration) this@ProfileSearchViewModel.onSuccess(profilesPagined)
                }
            }
        )
    }

    fun resetSearch() {
        employeeName.value = ""
        pagination.value = null
        profiles.value = ArrayList()
        requestPage()
    }

    fun search(employeeName: String) {
        if (employeeName.isEmpty()) return
        this.employeeName.value = employeeName
        pagination.value = null
        profiles.value = ArrayList()
        requestPage()
    }

    override fun onError() {
        state.value = LoadState.Error
    }

    override fun onSuccess(profilesPagined: ProfilesPaginated) {
        state.value = LoadState.Success

        profiles.value?.addAll(profilesPagined.profiles)
        // The list is changed in place, so the same instance is set again to reach observers.
        profiles.value = profiles.value // To notify observers that the contents of the list have changed
        // Set after the profiles, and read by the fragment's scroll listener to decide whether
        // another page exists.
        pagination.value = profilesPagined.pagination
    }
}
