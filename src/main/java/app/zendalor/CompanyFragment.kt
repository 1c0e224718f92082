/*
 * Specialises BaseCompanySearchFragment for one company. newInstance hands the company and rating
 * flag to createArguments and attaches the result as the fragment's arguments. createViewModel
 * then builds a CompanyViewModel keyed by the company id.
 */
package app.zendalor

import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company

class CompanyFragment : BaseCompanySearchFragment() {

    companion object {
        fun newInstance(company: Company, canCreateOpenRating: Boolean): CompanyFragment {
            val fragment = CompanyFragment()
            fragment.arguments = createArguments(company, canCreateOpenRating)
            return fragment
        }
    }

    override fun createViewModel(): CompanySearchViewModel {
        // Throws NullPointerException when the inherited company has no id, before any view model
        // is looked up.
        val companyId = company.id!!
        val viewModelFactory = CompanyViewModelFactory(companyId)
        return ViewModelProviders.of(this, viewModelFactory)[CompanyViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
