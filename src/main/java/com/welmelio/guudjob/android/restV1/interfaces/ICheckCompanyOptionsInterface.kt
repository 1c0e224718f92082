/*
 * Receives one flag: whether the company's sections should be shown.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ICheckCompanyOptionsInterface : IRestInterface {
    fun onShowSections(showSections: Boolean)
}
