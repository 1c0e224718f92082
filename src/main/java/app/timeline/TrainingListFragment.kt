/*
 * Shows a paged list of trainings for one integer type, which is passed to TrainingsViewModel
 * through its factory. Every onResume and every swipe refresh clears the list and pagination and
 * then loads a page. Scrolling to the last item loads the next page while pagination has a
 * nextPage. The trainings and status observers update the list, the empty text and the loading
 * indicators, and tapping an item opens TrainingActivity with the training's id.
 */
package app.timeline

import app.adapters.TrainingAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extensions.showToast
import app.training.TrainingsViewModel
import app.training.TrainingsViewModelFactory
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity

class TrainingListFragment : Fragment() {

    /**
     * requireArguments throws if the fragment has no arguments; newInstance always sets "type",
     * and getInt yields 0 if the key is missing.
     */
    private val type by lazy { requireArguments().getInt("type") }
    /**
     * The factory hands type to the view model, so each fragment instance loads trainings of its
     * own type.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(
            this,
            TrainingsViewModelFactory(type)
        )
            .get(TrainingsViewModel::class.java)
    }
    /**
     * Needs a non-null trainings value at its first use in setupRecycler.
     */
    private val adapter by lazy { TrainingAdapter(viewModel.trainings.value!!) }
    private val scrollListener by lazy { TrainingScrollListener() }

    companion object {
        fun newInstance(type: Int): TrainingListFragment {
            val fragment = TrainingListFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ):View? {
        return inflater.inflate(R.layout.fragment_training_list, container, false)
    }

    /**
     * Runs after the view exists, so requireView in setupContent succeeds.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupContent()
        viewModel.trainings.observe(viewLifecycleOwner)
        { trainings ->
            @Suppress("UNCHECKED_CAST")
            showTrainings(trainings as ArrayList<Training>?)
        }
        viewModel.status.observe(viewLifecycleOwner)
        { loadState -> applyState(loadState) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume shows fresh data after returning from TrainingActivity.
        reloadTrainings()
    }

    override fun onPause() {
        super.onPause()
        showLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Private utility methods
     */

    private fun reloadTrainings() {
        // Clearing the list and pagination before loadNextPage keeps old items and the old
        // next-page marker out of the reload.
        viewModel.trainings.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    /**
     * Only Error shows a toast; a null state reaches else and throws.
     */
    private fun applyState(status: TrainingsViewModel.LoadState?) {
        when (status) {
            TrainingsViewModel.LoadState.Idle -> showLoading(false)

            TrainingsViewModel.LoadState.InProgress -> showLoading(true)

            TrainingsViewModel.LoadState.Success -> showLoading(false)

            TrainingsViewModel.LoadState.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }

            else -> throw RuntimeException("invalid state")
        }
    }

    private fun setupContent() {
        setupRecycler()
        setupRefresh()
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { reloadTrainings() }
    }


    private fun setupRecycler() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.training_list)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addOnScrollListener(scrollListener)
        recycler.adapter = adapter
        adapter.setOnItemClickListener { training -> startTrainingActivity(training) }
    }

    /**
     * While loading, the empty-state text is hidden; showTrainings decides its visibility again
     * when data arrives.
     */
    private fun showLoading(show: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.progress_bar).visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

        if (show) {
            requireView().findViewById<TextView>(R.id.no_content).visibility = View.GONE
        }
    }

    private fun startTrainingActivity(training: Training) {
        TrainingActivity.start(requireContext(), training.id)
    }

    /**
     * A null list leaves the adapter untouched, but both null and empty lists show the no_content
     * text.
     */
    private fun showTrainings(trainings: ArrayList<Training>?) {
        trainings?.let { adapter.setTrainings(trainings) }

        requireView().findViewById<TextView>(R.id.no_content)
                .visibility = if (trainings.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Utils
     */

    private inner class TrainingScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Requests the next page only while the last item is visible and pagination still has a
         * nextPage.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (KeyboardUtils.isLastItemVisible(layoutManager)) {
                if (viewModel.pagination.value?.nextPage != null) {
                    viewModel.loadNextPage()
                }
            }
        }
    }
}
