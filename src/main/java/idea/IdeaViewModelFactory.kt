/*
 * Supplies the idea id that IdeaCommentsViewModel needs in its constructor, which
 * ViewModelProvider cannot pass by itself. Both create overloads return that view model whatever
 * modelClass is.
 */
package idea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class IdeaViewModelFactory(private val ideaId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return IdeaCommentsViewModel(ideaId) as T
    }
}
