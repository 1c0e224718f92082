/*
 * Forwards single-training reads, paged listing and view marking to a RemoteDataSource.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback

class TrainingRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    fun getTraining(trainingId: String) = dataSource.getTraining(trainingId)

    /**
     * page and pageSize go through untouched; this layer neither checks them nor supplies
     * defaults.
     */
    fun loadTrainings(page: Int, pageSize: Int, callback: GetTrainingsCallback) {
        dataSource.getTrainings2(page, pageSize, callback)
    }

    fun markTrainingAsViewed(trainingId: String) = dataSource.markTrainingAsViewed(trainingId)
}
