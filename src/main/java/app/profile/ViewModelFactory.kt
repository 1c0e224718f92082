/*
 * Factory whose class-only create ignores modelClass and returns a new AvailableProductsViewModel
 * cast to T; the extras overload defers to the default implementation.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            super.create(modelClass, extras)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AvailableProductsViewModel() as T
    }
}
