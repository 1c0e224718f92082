/*
 * Shows one feed of performance-survey responses, backed by a SurveyResponsesViewModel chosen from
 * the type argument. The fragment observes the model's responses and load state, and copies the
 * list into a local field that an anonymous adapter reads. It asks the model for more when the
 * last row shows and a next page is known. Search submit and pull-to-refresh clear the list and
 * pagination before loading again. Tapping a row fetches the whole response and opens its results
 * screen.
 */
package app.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ErrorResource
import api.PerformanceSurveyRepository
import api.SuccessResource
import app.adapters.RowViewHolder
import app.extensions.showToast
import app.profile.SurveyResponsesViewModel
import app.profile.SurveyResponsesViewModel.LoadState
import app.profile.SurveyResponsesViewModel.SurveyType
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
import java.text.DateFormat

/**
 * One feed of answered performance surveys: those the user sent (type 1), received (2) or those
 * of the user's team (3), with a search by name and paging; a tapped one opens its results.
 */
class FeedbackListFragment : Fragment() {

    companion object {
        private const val ARG_TYPE = "type"

        /**
         * The type is only stored here; it is read once, when the view model is first needed.
         */
        fun newInstance(type: Int) = FeedbackListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_TYPE, type) }
        }
    }

    private val viewModel by lazy {
        // Any other value, including 0 from a missing argument, means the team feed.
        val type = when (requireArguments().getInt(ARG_TYPE)) {
            1 -> SurveyType.Sent
            2 -> SurveyType.Received
            else -> SurveyType.AsManager
        }
        // A custom factory is needed because the view model takes the type in its constructor. The
        // provider keeps one instance per fragment, so the type matters only when that instance is
        // first created.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SurveyResponsesViewModel(type) as T
        }).get(SurveyResponsesViewModel::class.java)
    }

    /**
     * Holds only the survey items from the last emission; the adapter reads this field on every
     * bind.
     */
    private var responses: List<PerformanceSurveyItemResponse> = emptyList()

    private val adapter = object : RecyclerView.Adapter<RowViewHolder>() {
        override fun getItemCount() = responses.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(parent)
        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            val response = responses[position]
            val who = response.profile?.user?.fullName
            // Formatted with the device's default locale and date style.
            val date = DateFormat.getDateInstance().format(response.doneAt)
            // The subtitle joins the user's name and the date with " · ", leaving out the name
            // when it is null.
            holder.bind(response.name, listOfNotNull(who, date).joinToString(" · ")) { openResults(response.id) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_performance_survey_responses_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads more only while the last row is visible and the model knows of a next
                // page. A null pagination, as right after reload, never triggers a load from here.
                if (KeyboardUtils.isLastItemVisible(recyclerView.layoutManager as LinearLayoutManager)
                    && viewModel.pagination.value?.nextPage != null) viewModel.load()
            }
        })
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { reload() }
        view.findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting stores the query as the model's filter and starts again from the
                // first page.
                viewModel.filter.value = query
                reload()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only emptying the box clears a filter that is set. Other edits return false and
                // wait for submit, and an empty box with no filter does nothing.
                if (newText.isNotEmpty() || viewModel.filter.value == null) return false
                viewModel.filter.value = null
                reload()
                return true
            }
        })
        // Each emission replaces the local list wholesale and redraws it; items of any other type
        // are dropped.
        viewModel.responses.observe(viewLifecycleOwner) { items ->
            responses = items.filterIsInstance<PerformanceSurveyItemResponse>()
            adapter.notifyDataSetChanged()
            // The layout's own empty text is the pending list's.
            view.findViewById<TextView>(R.id.infoText).apply {
                setText(R.string.feedback_responses_empty)
                // The empty text is visible only while the filtered list has no items.
                visibility = if (responses.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // The full-screen loader shows only while a load is in progress. Every state change stops
        // the pull-to-refresh spinner, and an error also shows a network toast.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            view.findViewById<View>(R.id.loadingLayout).visibility = if (state == LoadState.InProgress) View.VISIBLE else View.GONE
            view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            if (state == LoadState.Error) showToast(R.string.popup_text_network_error)
        }
    }

    /** The response's results, loaded whole, on their screen. */
    private fun openResults(responseId: String) {
        // Each tap starts a new repository fetch, observed for the view's lifetime. A success
        // without a survey response opens nothing, and an error shows a toast.
        PerformanceSurveyRepository().getSurveyResponse(responseId).observe(viewLifecycleOwner) { result ->
            when (result) {
                is SuccessResource -> (result.data as CreatePerformanceSurveyAnswersResponse).surveyResponse
                    ?.let { PerformanceSurveyResultsActivity.start(requireContext(), it) }
                is ErrorResource -> showToast(R.string.popup_text_network_error)
            }
        }
    }

    /** From the first page again. */
    private fun reload() {
        // The list and pagination are emptied before load is called, so the screen starts blank
        // and the scroll listener stays idle until a page answers.
        viewModel.responses.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.load()
    }
}
