/*
 * Lets ViewModelProvider create an IdeaFormViewModel with its default Validator. The
 * CreationExtras overload delegates to the plain one, and modelClass is not consulted.
 */
package idea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class IdeaFormViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return IdeaFormViewModel() as T
    }
}
