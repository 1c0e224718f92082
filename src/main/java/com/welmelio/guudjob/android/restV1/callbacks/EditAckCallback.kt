/*
 * Treats an edited recognition, returned as the bare entity, like a created one, and calls the
 * create listener's onSuccess with no survey.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import retrofit.Callback
import retrofit.client.Response

class EditAckCallback(callback: ICreateAckInterface) : AbstractCallback(callback), Callback<InternalRecognitionEntity?> {

    override fun success(entity: InternalRecognitionEntity?, response: Response) {
        // A null entity is reported through processUnexpectedError instead.
        if (entity == null) { processUnexpectedError(Exception("missing internal recognition")); return }
        (restInterface as ICreateAckInterface).onSuccess(entity, null)
    }

}
