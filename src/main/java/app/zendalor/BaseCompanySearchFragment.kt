/*
 * Shows a company's profiles as a searchable two-column grid fed by paged lists, with subclasses
 * supplying the view model through createViewModel. The arguments bundle from createArguments must
 * carry the company and the open-rating flag, or the lazy reads throw on first use. onCreate links
 * the view model's paged list and load state to one adapter, and the search view writes queries
 * into queryLiveData, which swaps in a new list. The same adapter serves the observers, the
 * RecyclerView and its span lookup, and it is detached from the view in onDestroyView.
 */
package app.zendalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import analytics.Analytics
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import kotlinx.android.synthetic.main.fragment_company_profile_search.*

abstract class BaseCompanySearchFragment : Fragment() {

    // Read on first access; both !! throw if the fragment has no arguments or the company
    // parcelable is absent.
    protected val company by lazy {
        arguments!!.getParcelable<Company>(ARG_COMPANY)!!
    }

    // getBoolean returns false when the key is absent, so the flag defaults to off.
    private val canCreateOpenRating by lazy {
        arguments!!.getBoolean(ARG_CAN_CREATE_OPEN_RATING)
    }

    // Created on first access and kept for the fragment's whole life rather than the view's, so a
    // rebuilt view is given the same adapter.
    private val adapter by lazy {
        ZendaLorAdapter(
            company,
            canCreateOpenRating,
            ::sendTapOpenRatingEvent
        )
    }

    private val viewModel by lazy {
        createViewModel()
    }

    private val eventTracker by lazy {
        Analytics()
    }

    protected companion object {
        /**
         * The literal keys equal ARG_COMPANY and ARG_CAN_CREATE_OPEN_RATING, which is what lets
         * the lazy reads above find these values; change both together.
         */
        fun createArguments(
            company: Company,
            canCreateOpenRating: Boolean
        ): Bundle {
            return Bundle().apply {
                putParcelable("company", company)
                putBoolean("canCreateOpenRating", canCreateOpenRating)
            }
        }

        const val ARG_COMPANY = "company"
        const val ARG_CAN_CREATE_OPEN_RATING = "canCreateOpenRating"

        /**
         * Span sizes from adapter.getSpanSize are counted in these columns.
         */
        private const val GRID_COLS = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are tied to the fragment's lifecycle, not the view's, so they keep feeding the
        // one adapter across view rebuilds.
        viewModel.pagedList.observe(this) {
            adapter.submitList(it)
        }
        // Null states are skipped because updateLoadState takes a non-null PageState.
        viewModel.loadState.observe(this) {
            if (it != null) updateLoadState(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_company_profile_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setups use the layout's synthetic view references, which exist only after
        // inflation, so they run here and not in onCreate.
        setupSearchView()
        setupRecyclerView()
    }

    protected abstract fun createViewModel(): CompanySearchViewModel

    private fun sendTapOpenRatingEvent() {
        eventTracker.trackTapOpenRating(true)
    }

    private fun setupSearchView() {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                viewModel.queryLiveData.value = query
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // A cleared query resets the search
                if (newText == "") {
                    viewModel.queryLiveData.value = null
                    return true
                }
                // Other edits return false and leave the query unchanged, so a new search starts
                // only on submit or when the text is cleared.
                return false
            }
        })
    }

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(
            context,
            GRID_COLS
        ).apply {
            // Span size of each position is decided by the adapter
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With GRID_COLS at 2, a position returning 2 fills a whole row and one
                    // returning 1 takes half of it.
                    return adapter.getSpanSize(position)
                }
            })
        }
    }

    override fun onDestroyView() {
        // Detaching unregisters the RecyclerView from the adapter, which outlives the view, so the
        // adapter keeps no link to the old view.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    private fun updateLoadState(pageState: PageState) {
        adapter.setPageState(pageState)
    }
}
