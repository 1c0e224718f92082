/*
 * Creates a DepartmentViewModel for the given department and optional subsection whatever
 * modelClass is requested, casting the result unchecked to T.
 */
package app.zendalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DepartmentViewModelFactory(
    private val departmentId: String,
    private val subsectionId: String?
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DepartmentViewModel(departmentId, subsectionId) as T
    }

}
