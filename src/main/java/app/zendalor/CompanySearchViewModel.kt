package app.zendalor

import androidx.lifecycle.d0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.t0_2
import g.a_2

abstract class CompanySearchViewModel : t0_2() {

    val queryLiveData = d0_2<String?>()
    val loadState = d0_2<PageState>()
    val pagedList = r0_2.c(
        queryLiveData,
        a_2 {
            createPagedList(
                it
            )
        }
    )

    /**
     * The search starts unfiltered: null is the same query a cleared search view sets. More pages
     * are assumed until a load says otherwise.
     */
    init {
        loadState.p(PageState.MORE_PAGES)
        queryLiveData.p(null)
    }

    private fun createPagedList(query: String?) = j0.l_2(
        createDataSourceFactory(query, loadState),
        PAGE_SIZE
    ).a()

    protected abstract fun createDataSourceFactory(
        query: String?,
        loadState: d0_2<PageState>
    ): j0.c_2.c_3

    companion object {
        private const val PAGE_SIZE = 20
    }
}
