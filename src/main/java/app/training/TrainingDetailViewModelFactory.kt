/*
 * Builds a TrainingDetailViewModel with a fixed training id, whatever class is requested.
 */
package app.training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainingDetailViewModelFactory(private val trainingId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requesting any other class fails with ClassCastException where the result is used.
        return TrainingDetailViewModel(trainingId) as T
    }
}
