/*
 * Builds a CompanyViewModel for the stored company id; modelClass is ignored and the result is
 * cast unchecked to T.
 */
package app.zendalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CompanyViewModelFactory(private val companyId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CompanyViewModel(companyId) as T
    }

}
