/*
 * Shows a paged, searchable list of pending performance surveys held in a view model scoped to
 * this fragment. The view model's LiveData drives the screen: the responses observer refreshes the
 * adapter and the empty-state text, the state observer switches the loading overlay and shows an
 * error toast, and the resultHolder observer records the id used for self evaluations. Search,
 * swipe to refresh and returning from a started activity all clear the list and pagination and
 * then load again. Scrolling to the last row asks for a further page while the pagination has a
 * next page. The adapter reads responses on first use, so that value must be non-null by the time
 * onActivityCreated runs setupViews.
 */
package app.timeline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.PerformanceSurveyAdapter
import app.changejob.PendingSurveyResponsesViewModelFactory
import app.zendalor.Profile2
import app.extensions.showToast
import app.profile.PendingSurveyResponsesViewModel
import app.profile.PendingSurveyResponsesViewModel.LoadState
import app.resources2.ResourceIds
import session.AppSession
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.response.PendingPerformanceSurvey
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity

class PerformanceSurveyListFragment : Fragment(), PerformanceSurveyAdapter.PerformanceSurveyListener {

    private var selfEvaluationId: String? = null

    /**
     * Built on first access with a factory given the current user id, so it needs an attached
     * context. Because it is keyed to this fragment, the same instance comes back after a
     * configuration change.
     */
    private val viewModel: PendingSurveyResponsesViewModel by lazy {
        val session = AppSession.getInstance().getCurrentUserId(requireContext())
        val factory = PendingSurveyResponsesViewModelFactory(session)
        val owner = this
        ViewModelProviders.of(owner, factory).get(PendingSurveyResponsesViewModel::class.java)
    }
    /**
     * Built from the responses list current at first use, which the !! requires to be non-null.
     * Later lists reach it through updateItems in showSurveys.
     */
    private val adapter: PerformanceSurveyAdapter by lazy {
        val items = viewModel.responses.value!!
        PerformanceSurveyAdapter(
            items,
            this
        )
    }

    // Loads the next page once the list has been scrolled to its end.
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast relies on the LinearLayoutManager installed in setupRecyclerView.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (KeyboardUtils.isLastItemVisible(layoutManager)) {
                    val pagination = viewModel.pagination.value
                    // A null pagination counts as having no next page, so right after
                    // refreshSurveys clears it, scrolling requests nothing.
                    val hasNextPage = pagination?.nextPage != null
                    if (hasNextPage) {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    private fun reloadList() {
        refreshSurveys()
    }

    /**
     * Clearing the list first makes the observer empty the adapter and show the info text while
     * the new load runs. Clearing pagination makes loadNextPage start again from a reset state
     * rather than after the old pages.
     */
    private fun refreshSurveys() {
        viewModel.responses.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    private fun setupRefresh() {
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
        swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() {
        refreshSurveys()
    }


    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        recyclerView.addItemDecoration(divider)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.adapter = adapter
    }

    private fun setupSearch() {
        val searchView = requireView().findViewById<SearchView>(ResourceIds.searchView)
        val queryTextListener = object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // An empty query removes the filter and reloads. Any other text returns false and
                // loads nothing, so filtering waits for a submit.
                return when (newText) {
                    "" -> {
                        viewModel.filter.value = null
                        reloadList()
                        true
                    }
                    else ->
                        false
                }
            }

            // Hides the keyboard, stores the query as the filter, then reloads so the filter
            // applies from the first page.
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardUtils.hideKeyboard(activity)
                viewModel.filter.value = query
                reloadList()
                return true
            }
        }

        searchView.setOnQueryTextListener(queryTextListener)
    }

    private fun setupViews() {
        setupSearch()
        setupRecyclerView()
        setupRefresh()
    }

    /**
     * The pull-to-refresh spinner is stopped in every case because the overlay shows progress. The
     * info text is hidden only while loading; when loading ends it keeps whatever showSurveys last
     * set.
     */
    private fun showLoading(isLoading: Boolean) {
        val visibility = when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        val loadingLayout = requireView().findViewById<FrameLayout>(ResourceIds.loadingLayout)
        loadingLayout.visibility = visibility
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
        swipeRefresh.isRefreshing = false
        when (isLoading) {
            true -> {
                val infoTextView = requireView().findViewById<TextView>(ResourceIds.infoText)
                infoTextView.visibility = View.GONE
            }
            else -> {

            }
        }
    }

    /**
     * A null list leaves the adapter unchanged but still shows the info text, just as an empty
     * list does. For example, one item hides the info text and zero items shows it.
     */
    private fun showSurveys(responses: ArrayList<PendingPerformanceSurvey>?) {
        responses?.let { adapter.updateItems(it) }

        val infoText = requireView().findViewById<TextView>(ResourceIds.infoText)
        val visibility = if (responses?.isNotEmpty() == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

        infoText.visibility = visibility
    }

    private fun onSurveysChanged(responses: ArrayList<PendingPerformanceSurvey>?) {
        showSurveys(responses)
    }

    private fun onStateChanged(state: LoadState?) {
        handleState(state)
    }

    private fun onSelfEvaluationChanged(list: List<Profile2>?) {
        updateSelfEvaluationId(list)
    }

    private fun updateSelfEvaluationId(profiles: List<Profile2>?) {
        // Takes the userId of the first profile. A null or empty list sets the id to null, which
        // disables the self-evaluation route in onSurveyClicked.
        selfEvaluationId = profiles?.firstOrNull()?.userId
    }

    private fun handleState(state: LoadState?) {
        // A null state reaches the else branch and throws.
        when (state) {
            LoadState.Idle -> {
                showLoading(false)
            }
            LoadState.InProgress -> {
                showLoading(true)
            }
            LoadState.Success -> {
                showLoading(false)
            }
            LoadState.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    override fun onSurveyClicked(performanceSurvey: PendingPerformanceSurvey) {
        // A self evaluation opens the survey with request code 31, which onActivityResult handles,
        // and then returns. If no id is known yet, control falls through to the evaluation check.
        if (performanceSurvey.isSelfEvaluation) {
            selfEvaluationId?.let {
                PerformanceSurveyActivity
                    .startSurvey(
                        this,
                        it,
                        performanceSurvey.id,
                        31
                    )
                return
            }
        }

        // A survey that is neither kind, or a self evaluation without an id that is not also an
        // evaluation, opens nothing.
        if (performanceSurvey.isEvaluation) {
            AgileFeedbackToDoListActivity.startForResult(
                this,
                performanceSurvey.id,
                performanceSurvey.name
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views and adapter are set up before observing, because LiveData hands its current
        // value to a new observer right away and showSurveys uses the adapter. Using
        // viewLifecycleOwner stops updates once the view is destroyed.
        setupViews()
        viewModel.responses.observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            onSurveysChanged(it as ArrayList<PendingPerformanceSurvey>?)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
        // The safe cast turns a value of any other type into null, which clears selfEvaluationId.
        viewModel.resultHolder.observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            onSelfEvaluationChanged(it as? List<Profile2>)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The result code is not checked, so a cancelled activity also reloads the list.
            1, 31 -> {
                refreshSurveys()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_performance_survey_responses_list,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay so a load still running does not leave it showing when the fragment
        // returns.
        showLoading(false)
    }

    companion object {
        fun newInstance(
        ) =
            PerformanceSurveyListFragment().apply {
                arguments = Bundle()
            }
    }
}
