/*
 * Receives search results in two non-null lists: companies and place search results.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity

interface ICompanySearchCallback : IRestInterface {
    fun onSuccess(companies: List<CompanyEntity>, places: List<PlaceSearchResultEntity>)
}
