/*
 * Chooses where a department search loads its profiles. When a subsection id was given, every
 * source created is a SubsectionProfilesDataSource for that subsection; otherwise it is a
 * DepartmentProfilesDataSource for the department. The choice is fixed per view model, while each
 * create() call builds a fresh source carrying the current query and the shared pagingState.
 */
package app.zendalor

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.welmelio.guudjob.android.restV1.RestServices

class DepartmentViewModel(private val departmentId: String, private val subsectionId: String?) :
    CompanySearchViewModel() {

    override fun createDataSourceFactory(
        query: String?,
        pagingState: MutableLiveData<PageState>
    ): DataSource.Factory<Int, ProfileItem> {
        // The subsection id takes precedence: in that branch departmentId is not passed on at all.
        return if (subsectionId == null) {
            object : DataSource.Factory<Int, ProfileItem>() {
                override fun create(): DataSource<Int, ProfileItem> {
                    return DepartmentProfilesDataSource(
                        departmentId,
                        query,
                        pagingState,
                        RestServices.getInstance()
                    )
                }
            }
        } else {
            object : DataSource.Factory<Int, ProfileItem>() {
                override fun create(): DataSource<Int, ProfileItem> {
                    return SubsectionProfilesDataSource(
                        subsectionId,
                        query,
                        pagingState,
                        RestServices.getInstance()
                    )
                }
            }
        }
    }
}
