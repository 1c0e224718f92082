/*
 * Shows a presenter's ratings in a RecyclerView and opens a detail screen chosen by each rating's
 * type. onViewCreated sets up the hidden list with a RatingsAdapter, and showRatings makes it
 * visible and gives the adapter ratings grouped by RatingsGrouper using the subclass's user
 * lookup. A scroll listener tied to the presenter is attached in onResume and removed in onPause,
 * so paging requests come only while the fragment is resumed. Looked-up views are cached by id,
 * and the cache is emptied with the view.
 */
package ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.presenter.BaseFragment
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.InternalRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.RegularRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import app.adapter.RatingsAdapter
import app.adapter.RatingsAdapterCallback
import app.adapter.RatingsGrouper
import intents.IntentHelper

abstract class RatingsFragment : BaseFragment(), RatingsAdapterCallback, RatingsView {

    /**
     * Holds views of the current fragment view by id; entries would point at old views if not
     * cleared when the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: (view?.findViewById<View>(id)?.also { v -> viewCache[id] = v })
    }

    /**
     * The unchecked cast throws if called before a view exists or when the id is absent, since the
     * lookup then returns null.
     */
    private fun ratingsList(): RecyclerView {
        return findCachedView(ResourceIds.ratingsList) as RecyclerView
    }

    private var ratings: List<GenericRating> = emptyList()

    /**
     * Lazy so that presenter is cast on first use, from onResume, rather than at construction.
     */
    private val scrollListener: RatingsScrollListener by lazy {
        RatingsScrollListener(
            presenter as RatingsPresenter
        )
    }

    /**
     * Each call replaces the adapter's content with the full grouped list rather than appending to
     * it.
     */
    override fun showRatings(value: List<GenericRating>) {
        ratingsList().visibility = View.VISIBLE
        val groupedRatings = RatingsGrouper.group(
            value,
            this::getUserFromRating
        )
        (ratingsList().adapter as? RatingsAdapter)?.setRatings(
            groupedRatings
        )
    }

    protected abstract fun getUserFromRating(rating: GenericRating): User

    /**
     * Regular and internal ratings pass their id as destinationParam through IntentHelper and open
     * nothing when the fragment has no activity; other types use their screens' start helpers, and
     * an unlisted subtype throws.
     */
    override fun openRatingDetail(rating: GenericRating) {
        if (rating is RegularRating) {
            val r = rating
            activity?.let {
                IntentHelper.startActivity(
                    it,
                    RegularRatingDetailActivity::class.java,
                    "destinationParam" to r.id
                )
            }
        } else if (rating is Acknowledgement) {
            AcknowledgementDetailActivity.start(this, rating.id)
        } else if (rating is GroupAcknowledgement) {
            // The extra true argument is the only difference from the single acknowledgement call
            // above.
            AcknowledgementDetailActivity.start(this, rating.id, true)
        } else if (rating is InternalRating) {
            val i: InternalRating = rating
            activity?.let {
                IntentHelper.startActivity(
                    it,
                    InternalRatingDetailActivity::class.java,
                    "destinationParam" to i.id
                )
            }
        } else if (rating is OpenRating) {
            OpenRatingDetailActivity.start(this, rating.id)
        } else {
            throw RuntimeException("unknown rating kind")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ratings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops ratingsList from returning the old RecyclerView after the view
        // is recreated.
        clearViews()
    }

    override fun onPause() {
        super.onPause()
        ratingsList().removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        ratingsList().addOnScrollListener(scrollListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ratingsList().setHasFixedSize(true)
        ratingsList().addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        // Stays hidden until the first showRatings call makes it visible.
        ratingsList().visibility = View.GONE
        ratingsList().layoutManager = LinearLayoutManager(context)
        ratingsList().adapter =
            RatingsAdapter(this)
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
