/*
 * Shows a user's job ranking in a list, driven by a view model that gets the user id and a refresh
 * flag from the fragment's arguments. Each loaded result first reports the ranking configuration
 * to an optional listener, then switches list, progress and "more" label visibility by loading
 * status, then replaces the adapter items. The "more" label opens the full ranking screen for the
 * same user, and tapping another user's row opens that user's details.
 */
package ranking2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.extensions.fromHtml
import app.profile.JobRankingViewModel
import state.LoadingStatus
import app.results.RankingResult
import app.resources2.ResourceIds
import app.timeline2.RankingClickListener

import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.JobRanking
import com.welmelio.guudjob.android.models.JobRankingConfiguration
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapter
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItemFactory.create
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingUserItem
import com.welmelio.guudjob.userinterface.ranking.rated.JobRankingActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class JobRankingFragment : Fragment(), RankingClickListener {

	interface Listener {

		fun onConfigurationChanged(configuration: JobRankingConfiguration?)
	}

	companion object Factory {

		/**
		 * Both values are read lazily from these arguments later, so they must be set here; the
		 * bundle is kept when the system recreates the fragment.
		 */
		fun newInstance(userId: String, limited: Boolean): JobRankingFragment {
			return JobRankingFragment().apply {
				val args = Bundle()
				args.putString("userId", userId)
				args.putBoolean("limited", limited)
				arguments = args
			}
		}
	}

	private var listener: Listener? = null
	private val userId by lazy { arguments!!.getString("userId")!! }
	private val limited by lazy { arguments!!.getBoolean("limited") }
	private val adapter by lazy { RankingAdapter() }
	/**
	 * ViewModelProvider may hand back an existing view model, so userId and forceRefresh are
	 * written again on the first access by each fragment instance.
	 */
	private val viewModel by lazy {
		ViewModelProvider(this)[JobRankingViewModel::class.java].apply {
			this.userId = this@JobRankingFragment.userId
			forceRefresh = limited
		}
	}

	fun setListener(listener: Listener?) {
		this.listener = listener
	}

	override fun onItemClick(item: Any) {
		// Rows for the ranked user themselves are ignored, so a user is never sent to their own
		// details from here.
		if (item is RankingUserItem && item.userId != userId) {
			UserDetailActivity.startFromFragment(
				this,
				item.userId
			)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Observed with the fragment's lifecycle, so results arrive only once it is started, by
		// which point the view exists for the requireView calls in handleState.
		viewModel.resultLiveData.observe(this) { onRankingLoaded(it) }
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_job_ranking, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Drops the adapter's reference to this fragment, since the lazy adapter lives as long as
		// the fragment and outlives its view.
		adapter.listener = null
	}

	override fun onPause() {
		super.onPause()

		// The click handler on the more label is attached only while the fragment is resumed.
		requireView().findViewById<TextView>(ResourceIds.more).setOnClickListener(null)
	}

	override fun onResume() {
		super.onResume()

		requireView().findViewById<TextView>(ResourceIds.more).setOnClickListener { onMoreClicked(it) }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupRecycler()
		showMoreLabel()
	}

	private fun onRankingLoaded(result: RankingResult?) {
		if (result != null) {
			handleState(result)
		}
	}

	private fun handleState(result: RankingResult) {
		// Configuration is reported before visibility and items change; a result without data
		// changes only visibility.
		result.getData<JobRanking>()?.let { notifyConfiguration(it.configuration) }
		updateLoadingState(result.status)
		result.getData<JobRanking>()?.let { updateItems(it.items) }
	}

	private fun updateItems(items: List<*>?) {
		val rankingItems = create(items, userId, getString(R.string.job_ranking_rating))
		adapter.items = rankingItems
	}

	private fun updateLoadingState(status: LoadingStatus?) {
		if (status == LoadingStatus.LOADING) {
			requireView().findViewById<RecyclerView>(ResourceIds.recycler).setVisibility(View.INVISIBLE)
			requireView().findViewById<TextView>(ResourceIds.more).setVisibility(View.INVISIBLE)
			requireView().findViewById<ProgressBar>(ResourceIds.progress).setVisibility(View.VISIBLE)
		} else {
			requireView().findViewById<RecyclerView>(ResourceIds.recycler).setVisibility(View.VISIBLE)
			requireView().findViewById<TextView>(ResourceIds.more).setVisibility(if (limited) View.VISIBLE else View.INVISIBLE)
			requireView().findViewById<ProgressBar>(ResourceIds.progress).setVisibility(View.INVISIBLE)
		}
	}

	private fun notifyConfiguration(configuration: JobRankingConfiguration?) {
		listener?.onConfigurationChanged(configuration)
	}

	private fun setupRecycler() {
		val recyclerView = requireView().findViewById<RecyclerView>(
			ResourceIds.recycler
		)
		recyclerView.layoutManager = LinearLayoutManager(context)
		recyclerView.setHasFixedSize(true)
		// The adapter reports item clicks to this fragment until onDestroyView clears the link.
		recyclerView.adapter = adapter.apply { listener = this@JobRankingFragment }
	}

	private fun showMoreLabel() {
		// The label string is parsed as HTML, so markup in the resource becomes styled text.
		requireView().findViewById<TextView>(ResourceIds.more).text = getString(R.string.job_ranking_more).fromHtml()
	}

	private fun onMoreClicked(v: View) {
		JobRankingActivity.start(this, userId)
	}
}
