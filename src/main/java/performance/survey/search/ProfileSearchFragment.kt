/*
 * Shows a two-column grid of the profiles for one survey, with a search box and paging as the list
 * scrolls. The view model is created lazily from the survey id and the current user id, and
 * creating it starts the first page load. The adapter starts with the view model's current list.
 * Observers push every new profile list into the adapter and turn the load state into the loading
 * overlay or an error toast. Reaching the end of the grid asks for the next page only while
 * pagination reports one. Picking a profile starts PerformanceSurveyActivity with request code 31.
 */
package performance.survey.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import app.extensions.showToast
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import performance.survey.search.ProfileSearchViewModel.LoadState
import session.AppSession

class ProfileSearchFragment : Fragment(), ProfileSearchAdapter.ProfileSelectListener {

    companion object {
        fun newInstance(performanceSurveyId: String) =
            ProfileSearchFragment().apply {
                arguments = Bundle().apply {
                    putString("survey_id", performanceSurveyId)
                }
            }
    }

    /**
     * Set only through newInstance; read without arguments, the !! throws.
     */
    private val surveyId: String by lazy { arguments?.getString("survey_id")!! }

    /**
     * Scoped to this fragment, so the factory runs only the first time and later lookups return
     * the same view model with its list and paging.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            ProfileSearchViewModelFactory(surveyId, AppSession.getInstance().getCurrentUserId(context))
        )
            .get(ProfileSearchViewModel::class.java)
    }

    /**
     * The profiles value starts as an empty list in the view model, so the !! holds on first
     * access.
     */
    private val adapter by lazy { ProfileSearchAdapter(viewModel.profiles.value!!, this) }

    // Requests the next page once the list is scrolled to its end
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast works because GridLayoutManager is a subclass of LinearLayoutManager.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                if (!KeyboardUtils.isLastItemVisible(lm)) return
                if (viewModel.pagination.value?.nextPage != null) {
                    // Scroll events keep coming while a page loads, but loadNextPage ignores calls
                    // while the state is InProgress, so they do not stack requests.
                    viewModel.loadNextPage()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_agile_feedback_profile_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay so it is not left visible for a load that finishes while the fragment
        // is paused.
        showLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views must exist before the observers run, because the first delivered values go
        // straight to the adapter and the overlay.
        setupViews()

        // Bound to the view lifecycle, so the observers are removed with the view and added again
        // when it is recreated. LiveData then delivers the current list again.
        viewModel.profiles.observe(viewLifecycleOwner) { profiles -> submitProfiles(profiles) }
        viewModel.state.observe(viewLifecycleOwner) { state -> renderState(state) }
    }

    override fun onProfileSelected(profile: Profile2) {
        PerformanceSurveyActivity.startSurvey(
            fragment = this,
            profileId = profile.id,
            surveyId = surveyId,
            requestCode = 31
        )
    }

    private fun setupViews() {
        setupRecyclerView()
        setupSearchView()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.itemAgileFeedbackProfileListRecyclerView)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
            GridLayoutManager(context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        // Each profile takes one of the two columns.
                        return 1
                    }
                }
            }
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun setupSearchView() {
        val searchView = requireView().findViewById<SearchView>(R.id.itemAgileFeedbackProfileSearchView)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    viewModel.search(query)
                }
                // Empties the grid at once instead of waiting for the new results.
                adapter.updateItems(ArrayList())
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) {
                    // Clearing the box drops the name filter and reloads from page 1.
                    viewModel.resetSearch()
                    return true
                }
                // Typing alone sends no request; results are fetched only on submit.
                return false
            }
        })
    }

    private fun renderState(state: LoadState?) {
        when (state) {
            LoadState.Idle -> showLoading(false)
            LoadState.InProgress -> showLoading(true)
            LoadState.Success -> showLoading(false)
            LoadState.Error -> {
                showLoading(false)
                showToast(this, R.string.popup_text_network_error)
            }
            else -> throw RuntimeException("invalid state")
        }
    }

    private fun showLoading(show: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.fragmentAgileFeedbackProfileSearchLoading).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun submitProfiles(list: ArrayList<Profile2>?) {
        list?.let {
            adapter.updateItems(it)
        }
    }
}
