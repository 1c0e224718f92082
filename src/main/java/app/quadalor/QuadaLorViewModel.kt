package app.quadalor

import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.t0_2

import j0.c_2
import j0.l_2
import j0.u_2

class QuadaLorViewModel(
    private val dataSourceFactory: c_2.c_3<Int, OpenRatingItem>
) : t0_2() {

    /**
     * Carries no data. Each Unit emitted only signals that a new list is wanted.
     */
    private val refreshTrigger = d0_2<Unit>()

    // every refresh switches to a newly built paged list
    val ratings: LiveData<u_2<OpenRatingItem>> = r0_2.c(refreshTrigger) { createPagedList() }

    private fun createPagedList(): LiveData<u_2<OpenRatingItem>> {
        // Every call builds a new list from the same factory, with a page size of 20.
        val pagedList = l_2(dataSourceFactory, PAGE_SIZE).a()
        return pagedList
    }

    fun refresh() {
        this.refreshTrigger.p(Unit)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
