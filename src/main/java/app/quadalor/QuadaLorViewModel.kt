package app.quadalor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class QuadaLorViewModel(
    private val dataSourceFactory: DataSource.Factory<Int, OpenRatingItem>
) : ViewModel() {

    /**
     * Carries no data. Each Unit emitted only signals that a new list is wanted; the first one is
     * there from the start, so the list loads when the screen first observes it.
     */
    private val refreshTrigger = MutableLiveData(Unit)

    // every refresh switches to a newly built paged list
    val ratings: LiveData<PagedList<OpenRatingItem>> = Transformations.switchMap(refreshTrigger) { createPagedList() }

    private fun createPagedList(): LiveData<PagedList<OpenRatingItem>> {
        // Every call builds a new list from the same factory, with a page size of 20.
        val pagedList = LivePagedListBuilder(dataSourceFactory, PAGE_SIZE).build()
        return pagedList
    }

    fun refresh() {
        this.refreshTrigger.value = Unit
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
