/*
 * Receives a company with its detail configuration, both non-null, besides the shared failure
 * handlers.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

interface ICompanyInterface : IRestInterface {
    fun onSuccess(company: CompanyEntity, configuration: CompanyDetailConfiguration)
}
