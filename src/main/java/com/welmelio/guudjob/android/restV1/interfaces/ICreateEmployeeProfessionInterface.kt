/*
 * Success comes from ISuccessInterface, plus a separate failure for when the company is premium.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ICreateEmployeeProfessionInterface : ISuccessInterface {
    fun onFailureCompanyIsPremium()
}
