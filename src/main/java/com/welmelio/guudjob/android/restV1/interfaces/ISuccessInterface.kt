/*
 * Callback for a request whose success carries no data to deliver.
 */
package com.welmelio.guudjob.android.restV1.interfaces

interface ISuccessInterface : IRestInterface {
    fun onSuccess()
}
