package app.quadalor

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.restV1.RestServices

import j0.c_2

class OpenRatingDataSourceFactory(private val company: Company) : c_2.c_3<Int, OpenRatingItem>() {

    // region Overrides of c_2.c_3<Int,OpenRatingItem>

    override fun b(): OpenRatingPageDataSource =
        OpenRatingPageDataSource(
            companyId = company.id!!,
            services = RestServices.getInstance()
        )

    // endregion
}
