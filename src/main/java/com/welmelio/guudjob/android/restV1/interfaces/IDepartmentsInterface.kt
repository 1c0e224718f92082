/*
 * Receives the company whose departments were requested.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.CompanyEntity

interface IDepartmentsInterface : IRestInterface {
    fun onSuccess(company: CompanyEntity)
}
