/*
 * Holds the search query and turns each value into its own paged list of ProfileItem, 20 per page,
 * built from a data source factory the subclass supplies. Every factory is given the same
 * loadState, so its data sources can report whether more pages exist.
 */
package app.zendalor

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder

abstract class CompanySearchViewModel : ViewModel() {

    val queryLiveData = MutableLiveData<String?>()
    val loadState = MutableLiveData<PageState>()
    /**
     * Each new query value, null included, drops the previous list and builds a new one.
     */
    val pagedList = Transformations.switchMap(
        queryLiveData,
        Function {
            createPagedList(
                it
            )
        }
    )

    init {
        loadState.value = PageState.MORE_PAGES
        // Setting null here means a first, unfiltered list is built as soon as pagedList is
        // observed.
        queryLiveData.value = null
    }

    private fun createPagedList(query: String?) = LivePagedListBuilder(
        createDataSourceFactory(query, loadState),
        PAGE_SIZE
    ).build()

    protected abstract fun createDataSourceFactory(
        query: String?,
        loadState: MutableLiveData<PageState>
    ): DataSource.Factory<Int, ProfileItem>

    companion object {
        private const val PAGE_SIZE = 20
    }
}
