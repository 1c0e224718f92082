/*
 * Supplies CompanySearchViewModel with a paging factory for one company; each create() call builds
 * a new ZendaLorDataSource bound to the company id, the given query and the shared paging state.
 */
package app.zendalor

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.welmelio.guudjob.android.restV1.RestServices

class CompanyViewModel(private val companyId: String) : CompanySearchViewModel() {

    override fun createDataSourceFactory(query: String?, pagingState: MutableLiveData<PageState>): DataSource.Factory<Int, ProfileItem> {
        return object : DataSource.Factory<Int, ProfileItem>() {
            override fun create(): DataSource<Int, ProfileItem> {
                return ZendaLorDataSource(companyId, query, pagingState, RestServices.getInstance())
            }
        }
    }

}
