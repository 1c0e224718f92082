/*
 * A base for cards that preview a profile's received ratings. The base inflates the card, sets the
 * title from createArguments, and wires the button that opens the full list. showRatings either
 * draws the first SHOWN_RATINGS ratings, grouped with getRatingUser, or switches to the empty
 * state. openRatingDetail starts the detail screen that matches each rating's class. Subclasses
 * supply the button label, the user of each rating, the full-list action and the empty state, and
 * may serve views from a cache through findCachedView.
 */
package ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RatingsAdapter
import app.adapter.RatingsAdapterCallback
import app.adapter.RatingsGrouper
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
import intents.IntentHelper

/**
 * A card of a profile's received ratings: the title given to createArguments, the first few ratings
 * the subclass's loader brings (a tap opens the rating's detail), a button to the whole list, and
 * the subclass's empty state when there are none.
 */
abstract class BaseRatingsFragment : BaseFragment(), RatingsView, RatingsAdapterCallback {

    companion object {
        /**
         * The cap on ratings in the card. For example, 5 loaded ratings are cut to the first 3
         * before grouping.
         */
        private const val SHOWN_RATINGS = 3

        /**
         * requireArguments in onViewCreated throws if a fragment was created without arguments. A
         * bundle without "title" leaves the title empty.
         */
        fun createArguments(title: String) = Bundle().apply { putString("title", title) }
    }

    /** The label of the button to the whole list. */
    abstract fun getTitleText(): String?

    abstract fun getRatingUser(rating: GenericRating): User?

    abstract fun openAllRatings()

    abstract fun showEmptyState()

    /**
     * By default each id is looked up again in the current view, which gives null once the view is
     * gone.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Subclasses that cache views drop them here when their view goes. */
    open fun clearViewCache() {}

    /**
     * The cast to a non-null RecyclerView throws when the view, or the list in it, is missing.
     */
    private val ratingsList get() = findCachedView(ResourceIds.ratingsList) as RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ratings_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(ResourceIds.ratingsTitle) as TextView).text = requireArguments().getString("title")
        (findCachedView(ResourceIds.moreRatingsButton) as TextView).apply {
            text = getTitleText()
            setOnClickListener { openAllRatings() }
        }
        // The adapter is created once per view. showRatings casts it back to RatingsAdapter to
        // hand it the grouped ratings.
        ratingsList.layoutManager = LinearLayoutManager(context)
        ratingsList.adapter = RatingsAdapter(this)
    }

    override fun showRatings(value: List<GenericRating>) {
        // On an empty list the RecyclerView is hidden, the layout's emptyState view is shown if
        // the layout has one, and the subclass's own hook runs. Otherwise the list is cut to
        // SHOWN_RATINGS, then grouped.
        if (value.isEmpty()) {
            ratingsList.visibility = View.GONE
            findCachedView(R.id.emptyState)?.visibility = View.VISIBLE
            showEmptyState()
            return
        }
        (ratingsList.adapter as RatingsAdapter).setRatings(RatingsGrouper.group(value.take(SHOWN_RATINGS), ::getRatingUser))
    }

    /** As the received lists open a rating. */
    override fun openRatingDetail(rating: GenericRating) {
        // Once detached there is no activity, so nothing opens.
        val activity = activity ?: return
        // Dispatch is on the rating's class. A group acknowledgement opens the acknowledgement
        // detail with the flag set to true. Any other class throws.
        when (rating) {
            is RegularRating -> IntentHelper.startActivity(activity, RegularRatingDetailActivity::class.java, "destinationParam" to rating.id)
            is Acknowledgement -> AcknowledgementDetailActivity.start(this, rating.id)
            is GroupAcknowledgement -> AcknowledgementDetailActivity.start(this, rating.id, true)
            is InternalRating -> IntentHelper.startActivity(activity, InternalRatingDetailActivity::class.java, "destinationParam" to rating.id)
            is OpenRating -> OpenRatingDetailActivity.start(this, rating.id)
            else -> throw RuntimeException("unknown rating kind")
        }
    }
}
