/*
 * Receives a main company with its grouped companies.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.MainCompanyEntity

interface IMainCompanyInterface : IRestInterface {
    fun onSuccess(mainCompany: MainCompanyEntity)
}
