/*
 * Checks that the reply and its products list are present and hands the list to the listener;
 * anything missing goes to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetAvailableGlobalproductsInterface
import com.welmelio.guudjob.android.restV1.responses.AvailableGlobalProductsResponse
import retrofit.Callback
import retrofit.client.Response

class AvailableGlobalProductsCallback(callback: IGetAvailableGlobalproductsInterface) : AbstractCallback(callback), Callback<AvailableGlobalProductsResponse> {
    override fun success(availableGlobalProductsResponse: AvailableGlobalProductsResponse?, response: Response?) {
        if (availableGlobalProductsResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // The listener is never called with a null list, though an empty list passes through.
        if (availableGlobalProductsResponse.products == null) {
            processUnexpectedError(Exception("missing products"))
            return
        }
        (restInterface as IGetAvailableGlobalproductsInterface).onSuccess(availableGlobalProductsResponse.products)
    }
}
