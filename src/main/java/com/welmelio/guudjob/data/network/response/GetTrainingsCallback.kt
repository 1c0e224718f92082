/*
 * Receives paginated trainings on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.TrainingsPaginated

interface GetTrainingsCallback {
    fun onSuccess(trainingsPaginated: TrainingsPaginated)

    fun onError()
}
