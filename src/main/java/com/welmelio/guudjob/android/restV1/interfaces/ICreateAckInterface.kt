/*
 * Receives a created recognition and, possibly null, a survey to go with it.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionEntity

interface ICreateAckInterface : IRestInterface {
    fun onSuccess(internalRecognition: InternalRecognitionEntity, survey: Survey?)
}
