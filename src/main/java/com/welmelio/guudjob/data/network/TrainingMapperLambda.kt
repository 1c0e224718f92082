/*
 * Maps a single-training network response to a Training through the TrainingMapper object, with no
 * injected dependency.
 */
package com.welmelio.guudjob.data.network

import app.mapper.TrainingMapper
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.data.network.response.GetTrainingNetworkResponse

internal class TrainingMapperLambda :
    (GetTrainingNetworkResponse) -> Training {

    /**
     * A response without a training throws a plain Exception instead of passing null to the
     * mapper.
     */
    override fun invoke(response: GetTrainingNetworkResponse) =
        TrainingMapper.toTraining(response.training ?: throw Exception("missing training"))
}
