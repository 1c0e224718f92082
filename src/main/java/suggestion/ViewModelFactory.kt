/*
 * Builds a SuggestionViewModel with its default validator for any requested class, using an
 * unchecked cast.
 */
package suggestion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T = SuggestionViewModel() as T
}
