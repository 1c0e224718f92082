/*
 * Specialises the company search for one department, optionally narrowed to a subsection.
 * newInstance adds both ids to the bundle from createArguments, and the lazy properties read them
 * back on first use. createViewModel passes both ids to DepartmentViewModelFactory, so they decide
 * which profiles are searched.
 */
package app.zendalor

import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Company

class DepartmentFragment : BaseCompanySearchFragment() {

    companion object {
        fun newInstance(
            company: Company,
            departmentId: String,
            canCreateOpenRating: Boolean,
            subsectionId: String?
        ): DepartmentFragment {
            val fragment = DepartmentFragment()
            val args = createArguments(company, canCreateOpenRating)
            // These keys must match the lazy readers below; a null subsectionId is stored as null
            // and later makes DepartmentViewModel choose the department-wide data source.
            args.putString("departmentId", departmentId)
            args.putString("subsectionId", subsectionId)
            fragment.arguments = args
            return fragment
        }
    }

    private val departmentId: String by lazy {
        // Throws if the fragment was built without newInstance, since the key is then absent.
        arguments!!.getString("departmentId")!!
    }

    private val subsectionId: String? by lazy {
        arguments!!.getString("subsectionId")
    }

    override fun createViewModel(): CompanySearchViewModel {
        return ViewModelProviders
            .of(
                this,
                DepartmentViewModelFactory(departmentId, subsectionId)
            )[DepartmentViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
