/*
 * Has its own start and error calls besides the shared failure handlers; products arrive untyped.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface IGetAvailableGlobalproductsInterface : IRestInterface {
    fun onStart()
    fun onError(e: Exception?)
    fun onSuccess(availableProducts: ArrayList<*>)
}
