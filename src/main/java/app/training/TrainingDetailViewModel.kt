/*
 * Exposes one training by id and marks it viewed on request. detailRepositoryHolder stays null
 * until loadDetail runs, and each call replaces it.
 */
package app.training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.TrainingRepository

class TrainingDetailViewModel(private val trainingId: String) : ViewModel() {
    private val repository by lazy { TrainingRepository() }

    /**
     * Requested as soon as the ViewModel is constructed.
     */
    val training = repository.getTraining(trainingId)
    var detailRepositoryHolder : MutableLiveData<Any>? = null
        private set

    fun loadDetail() {
        detailRepositoryHolder = repository.markTrainingAsViewed(trainingId)
    }
}
