/*
 * Builds a DepartmentViewModel for the fixed department id, whatever model class the provider
 * requests.
 */
package app.department

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DepartmentViewModelFactory(private val departmentId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DepartmentViewModel(departmentId) as T
}
