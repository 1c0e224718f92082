package app.globalsearch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import api.SearchConfigRepository

class CompanySearchViewModel : ViewModel() {

    private val repository by lazy { SearchConfigRepository() }

    /**
     * Carries no data; only the act of setting a value matters.
     */
    val state = MutableLiveData<Unit>()

    // Every value set on state triggers a new load of the search configuration
    val results = state.switchMap { repository.getSearchConfiguration() }
}
