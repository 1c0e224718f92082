package app.globalsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import api.SearchConfigRepository

class CompanySearchViewModel : ViewModel() {

    private val repository by lazy { SearchConfigRepository() }

    /**
     * The user's location (latitude, longitude), or null when unknown.
     */
    val state = MutableLiveData<Pair<Double, Double>?>()

    // Every value set on state triggers a new load of the search configuration
    val results = state.switchMap { repository.getSearchConfiguration() }
}
