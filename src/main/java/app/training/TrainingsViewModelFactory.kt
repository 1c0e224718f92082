/*
 * Builds a TrainingsViewModel for a fixed category id, whatever class is requested.
 */
package app.training

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TrainingsViewModelFactory(private val categoryId: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TrainingsViewModel(categoryId) as T
    }
}
