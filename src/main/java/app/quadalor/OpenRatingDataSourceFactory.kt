/*
 * Builds a new OpenRatingPageDataSource for the given company each time paging asks for one,
 * passing the company's id and the shared RestServices instance; create throws if the company's id
 * is null.
 */
package app.quadalor

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.restV1.RestServices

import androidx.paging.DataSource

class OpenRatingDataSourceFactory(private val company: Company) : DataSource.Factory<Int, OpenRatingItem>() {

    // region Overrides of DataSource.Factory<Int,OpenRatingItem>

    override fun create(): OpenRatingPageDataSource =
        OpenRatingPageDataSource(
            companyId = company.id!!,
            services = RestServices.getInstance()
        )

    // endregion
}
