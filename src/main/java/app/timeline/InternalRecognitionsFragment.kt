/*
 * Shows a paged, pull-to-refresh list of recognitions held by a view model scoped to this
 * fragment. onViewCreated attaches the adapter, scroll listener and refresh handler, then observes
 * the view model's items and state. Item changes replace the adapter's contents, and state changes
 * drive the progress view and error toasts. More pages load when ScrollPaginationListener sees the
 * last row while the view model's pagination still has a next page. A pull to refresh clears the
 * items and pagination before loading again.
 */
package app.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.showToast
import app.profile.RecognitionObjectsViewModel
import app.recognitions.RecognitionActionsListener
import app.recognitions.RecognitionListAdapter
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import kotlinx.android.synthetic.main.fragment_internal_recognitions_list.*

class InternalRecognitionsFragment : Fragment(), RecognitionActionsListener {

    companion object {
        fun newInstance() = InternalRecognitionsFragment()
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(RecognitionObjectsViewModel::class.java)
    }

    private val adapter by lazy {
        // Built on first use in setupRecyclerView, so the view model's items must already hold a
        // list by then.
        RecognitionListAdapter(viewModel.items.value!! as ArrayList<InternalRecognition>, this)
    }

    private val scrollListener by lazy {
        ScrollPaginationListener(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Runs after setupViews so the adapter is attached before the first update arrives, and
        // both observers stop when the view is destroyed.
        viewModel.items.observe(viewLifecycleOwner, Observer {
            onRecognitionsChanged(it as ArrayList<InternalRecognition>?)
        })
        viewModel.state.observe(viewLifecycleOwner, Observer {
            onStatusChanged(it)
        })
    }

    override fun onGroupRecognitionClicked(groupRecognition: GroupRecognition) {
        AcknowledgementDetailActivity.start(this, groupRecognition.id, true)
    }

    override fun onInternalRecognitionClicked(internalRecognition: InternalRecognition) {
        AcknowledgementDetailActivity.start(this, internalRecognition.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_internal_recognitions_list, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Hides both loading indicators so neither stays visible while the fragment is paused.
        setLoading(false)
    }

    fun refreshRecognitions() {
        // The empty list reaches updateList through the observer and empties the adapter. The null
        // pagination stops the scroll listener from loading until a new pagination value is set.
        viewModel.items.value = ArrayList()
        viewModel.pagination.value = null
        viewModel.loadNextPage()
    }

    private fun handleStatus(status: RecognitionObjectsViewModel.LoadState?) {
        when (status) {
            RecognitionObjectsViewModel.LoadState.Idle -> setLoading(false)
            RecognitionObjectsViewModel.LoadState.InProgress -> setLoading(true)
            RecognitionObjectsViewModel.LoadState.Success -> setLoading(false)
            RecognitionObjectsViewModel.LoadState.Error -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
            else -> {
                setLoading(false)
                showToast(R.string.popup_text_generic_error)
            }
        }
    }

    private fun onRecognitionsChanged(list: ArrayList<InternalRecognition>?) {
        updateList(list)
    }

    private fun onStatusChanged(status: RecognitionObjectsViewModel.LoadState?) {
        handleStatus(status)
    }

    private fun onRefreshRequested() {
        refreshRecognitions()
    }

    private fun setLoading(loading: Boolean) {
        progressView.visibility = if (loading) View.VISIBLE else View.GONE
        // Always clears the pull-to-refresh spinner, so progressView is the only loading
        // indicator. For example, InProgress shows progressView and hides the swipe spinner.
        swipeRefresh.isRefreshing = false
    }

    private fun setupViews() {
        setupRecyclerView()
        setupRefresh()
    }

    private fun setupRecyclerView() {
        val messageList = recognitionsList
        messageList.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        messageList.layoutManager = LinearLayoutManager(context)
        // ScrollPaginationListener casts the layout manager to LinearLayoutManager, which relies
        // on the line above.
        messageList.addOnScrollListener(scrollListener)
        messageList.adapter = adapter
    }

    private fun setupRefresh() {
        swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun updateList(list: ArrayList<InternalRecognition>?) {
        // Null item values are ignored and leave the current rows on screen.
        if (list != null) {
            adapter.updateItems(list)
        }
    }

    // Loads the next page once the list is scrolled to its end and more pages exist.
    class ScrollPaginationListener(private val fragment: InternalRecognitionsFragment) :
        RecyclerView.OnScrollListener() {

        /**
         * Runs on every scroll callback, so loadNextPage can be called several times while the
         * last row stays visible and nextPage is still set.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (KeyboardUtils.isLastItemVisible(recyclerView.layoutManager as LinearLayoutManager)) {
                val pagination = fragment.viewModel.pagination.value
                if (pagination?.nextPage != null) {
                    fragment.viewModel.loadNextPage()
                }
            }
        }
    }
}
