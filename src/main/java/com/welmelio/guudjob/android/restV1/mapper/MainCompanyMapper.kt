/*
 * Maps a MainCompanyEntity and each of its companies through CompanyMapper; a missing company list
 * becomes an empty list.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

class MainCompanyMapper {

    fun transform(entity: MainCompanyEntity) = MainCompany(
            entity.id,
            entity.name,
            entity.companies.orEmpty().map { CompanyMapper().transform(it) }
    )
}
