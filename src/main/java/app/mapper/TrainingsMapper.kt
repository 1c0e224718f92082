/*
 * Maps a page of trainings and its pagination to TrainingsPaginated, converting each training
 * through TrainingMapper.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.TrainingsPaginated
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse

class TrainingsMapper {

  fun toTrainingsPaginated(response: GetTrainingsNetworkResponse): TrainingsPaginated {
    // A null list or null pagination throws. An empty list is still a valid empty page.
    val trainings = response.trainings?.map { TrainingMapper.toTraining(it) } ?: throw Exception("missing trainings list")
    val pagination = response.pagination?.let { Pagination(it.prevPage, it.nextPage) } ?: throw Exception("missing pagination")

    return TrainingsPaginated(trainings, pagination)
  }

}
