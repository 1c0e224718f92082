/*
 * Shows the push surveys held in a view model scoped to this fragment, with an optional title
 * taken from its arguments. The items observer refreshes the adapter and the empty-state text, and
 * the state observer switches the loading overlay and shows an error toast. Swipe to refresh,
 * returning from a survey and outside callers of refreshSurveys all clear the list and reload it.
 * There is no paging or search. The items value must be non-null when setupViews first builds the
 * adapter.
 */
package app.timeline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.PushSurveyAdapter
import app.adapters.PushSurveyListener
import app.extensions.showToast
import app.profile.PushSurveysViewModel
import app.profile.PushSurveysViewModel.LoadState
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.PushSurvey
import com.welmelio.guudjob.userinterface.rating.push.PushSurveyActivity

class PushSurveyListFragment : Fragment(), PushSurveyListener {

    /**
     * Uses the default factory, so the view model is created without arguments and is shared
     * across configuration changes of this fragment.
     */
    private val viewModel: PushSurveysViewModel by lazy {
        ViewModelProviders.of(this).get(PushSurveysViewModel::class.java)
    }

    /**
     * The !! requires items to hold a list before setupRecyclerView runs. Later lists arrive
     * through updateItems.
     */
    private val adapter: PushSurveyAdapter by lazy {
        val items = viewModel.items.value!!
        PushSurveyAdapter(
            items,
            this
        )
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
        recyclerView.adapter = adapter
    }

    private fun setupViews() {
        val args = arguments

        // The title view is changed only when a non-null title was stored in the arguments.
        if (args != null) {
            args.getString("title")?.let {
                val titleTextView = requireView().findViewById<TextView>(ResourceIds.titleText)
                titleTextView.text = it
            }
        }

        setupRecyclerView()
        setupRefresh()
    }

    private fun showLoading(isLoading: Boolean) {
        val visibility = when (isLoading) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        val loadingLayout = requireView().findViewById<FrameLayout>(ResourceIds.loadingLayout)
        loadingLayout.visibility = visibility
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefreshLayout)
        // The swipe spinner is stopped on every call. The info text is hidden while loading and
        // otherwise left as showSurveys set it.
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

    private fun showSurveys(responses: ArrayList<PushSurvey>) {
        adapter.updateItems(responses)

        val infoText = requireView().findViewById<TextView>(ResourceIds.infoText)
        // An empty list shows the info text and any item hides it. Unlike the performance list,
        // null is not accepted here.
        val visibility = if (responses.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        infoText.visibility = visibility
    }

    private fun onSurveysChanged(responses: ArrayList<PushSurvey>) {
        showSurveys(responses)
    }

    private fun onStateChanged(state: LoadState) {
        handleState(state)
    }

    private fun handleState(state: LoadState) {
        // LoadState is non-null here, so the when covers the four states without an else.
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
        }
    }

    /**
     * Public so callers outside the fragment can reload. Posting an empty list first clears the
     * adapter and shows the info text until loadPushSurveys delivers items.
     */
    fun refreshSurveys() {
        viewModel.items.value = ArrayList()
        viewModel.loadPushSurveys()
    }

    /**
     * Request code 37 is the one onActivityResult matches to reload the list.
     */
    override fun onSurveyClicked(survey: PushSurvey) {
        PushSurveyActivity.start(
            this,
            survey.id,
            survey.firstBlockId,
            37,
            survey.name,
            survey.anonymous
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        viewModel.items.observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            onSurveysChanged(it as ArrayList<PushSurvey>)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list after returning from a survey.
        when (requestCode) {
            // The result code is ignored, so the list also reloads after a cancelled survey.
            37 -> refreshSurveys()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_push_surveys_list,
            container,
            false
        )
    }

    override fun onPause() {
        super.onPause()
        showLoading(false)
    }

    companion object {
        /**
         * A null title is still stored in the bundle. getString then returns null, and setupViews
         * leaves the title view unchanged.
         */
        fun newInstance(title: String?) =
            PushSurveyListFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                }
            }
    }
}
