/*
 * Hosts the company's open rating list and the button that opens the screen for creating a new
 * open rating. The company and an auto-create flag arrive as fragment arguments. The company feeds
 * OpenRatingDataSourceFactory, which QuadaLorViewModel uses to build paged lists; the fragment
 * observes those from onCreate and hands them to QuadaLorAdapter. When the creation screen
 * returns, the view model is told to refresh, which builds a new paged list starting again from
 * page 1. Views are found through a small id-keyed cache that is emptied when the view is
 * destroyed.
 */
package app.quadalor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.rating.creation.open.CreateCompanyOpenRatingActivity

import androidx.paging.PagedList

import app.resources2.ResourceIds

import analytics.Analytics

class QuadaLorFragment : Fragment() {

    companion object {

        /**
         * Always stores both arguments, so the lazy readers below find them.
         */
        fun newInstance(
            company: Company,
            autoCreateRating: Boolean
        ): QuadaLorFragment {
            return QuadaLorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_COMPANY, company)
                    putBoolean(KEY_AUTO_CREATE_RATING, autoCreateRating)
                }
            }
        }

        private const val KEY_COMPANY = "company"
        private const val KEY_AUTO_CREATE_RATING = "autoCreateRating"
        private const val REQUEST_CREATE_OPEN_RATING = 1
    }

    private val company by lazy {
        arguments?.getParcelable<Company>(KEY_COMPANY)
            ?: throw RuntimeException("Missing ARG $KEY_COMPANY")
    }
    private val autoCreateRating by lazy {
        arguments!!.getBoolean(KEY_AUTO_CREATE_RATING)
    }
    /**
     * ViewModelProviders returns this fragment's existing view model if one survived a
     * configuration change, so the factory, and the company it captured, are used only when none
     * exists yet.
     */
    private val viewModel: QuadaLorViewModel by lazy {
        ViewModelProviders.of(
            this,
            QuadaLorViewModelFactory(OpenRatingDataSourceFactory(company))
        ).get(QuadaLorViewModel::class.java)
    }
    private val adapter = QuadaLorAdapter()
    private val viewCache = mutableMapOf<Int, View>()

    private val ratingPrompt by lazy {
        Analytics()
    }

    private fun startRating() {
        // Only the button path disables ratingPrompt; the automatic opening in onViewCreated calls
        // openCreateRatingScreen directly.
        ratingPrompt.setEnabled(false)
        openCreateRatingScreen()
    }

    private fun openCreateRatingScreen() {
        CreateCompanyOpenRatingActivity.startForResult(this, REQUEST_CREATE_OPEN_RATING, company)
    }

    private fun onRatingsChanged(ratings: PagedList<OpenRatingItem>) {
        adapter.submitList(ratings)
    }

    private fun onRateClicked(view: View) {
        startRating()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is refreshed for any result code, including a cancelled creation.
        when (requestCode) {
            REQUEST_CREATE_OPEN_RATING -> {
                viewModel.refresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is a field that outlives the view, so a recreated RecyclerView gets the
        // current list as soon as onViewCreated attaches the adapter.
        viewModel.ratings.observe(this) { onRatingsChanged(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_company_open_ratings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed layout's views so that getCachedView cannot hand them out after the
        // view is recreated.
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(ResourceIds.companyQuadaLorRecyclerView) as RecyclerView).adapter = adapter
        (getCachedView(ResourceIds.companyQuadaLorRecyclerView) as RecyclerView).setHasFixedSize(true)
        (getCachedView(ResourceIds.companyQuadaLorRecyclerView) as RecyclerView).addItemDecoration(
            DividerItemDecoration(
                context!!,
                // vertical orientation
                1
            )
        )

        (getCachedView(ResourceIds.companyQuadaLorCreateButton) as TextView).setOnClickListener { onRateClicked(it) }

        // A saved state means the fragment is being restored, so the creation screen opens only on
        // the first creation and not again after a rotation.
        if (savedInstanceState == null && autoCreateRating) {
            openCreateRatingScreen()
        }
    }

    // region View Cache

    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null before the view exists or when the id isn't in the layout, and a miss is not
     * cached.
     */
    private fun getCachedView(id: Int): View? = viewCache[id]
        ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }

    // endregion
}
