/*
 * Passes the internal rating from a create response to the listener, or calls
 * processUnexpectedError when the response or its rating is null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateInternalRatingResponse
import retrofit.Callback
import retrofit.client.Response

class CreateInternalRatingCallback(callback: ICreateInternalRatingInterface) : AbstractCallback(callback), Callback<CreateInternalRatingResponse> {

    override fun success(internalRatingResponse: CreateInternalRatingResponse?, response: Response) {
        // The safe call folds a null body into the same check as a null rating.
        if (internalRatingResponse?.internalRating == null) { processUnexpectedError(Exception("missing internal rating")); return }
        (restInterface as ICreateInternalRatingInterface).onSuccess(internalRatingResponse.internalRating)
    }

}
