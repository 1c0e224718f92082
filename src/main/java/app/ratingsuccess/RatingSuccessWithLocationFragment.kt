/*
 * Shows the rating-success screen when a location is known. It displays the earned points, embeds
 * a company search for that location's coordinates, and offers a button that accepts the location
 * through the activity-scoped LocationDialogViewModel. Arguments are read lazily from the bundle
 * built by newInstance. Analytics records the success only on a fresh creation, not when the
 * fragment is restored from saved state.
 */
package app.ratingsuccess

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.company.search.CompanySearchFragment
import app.resources2.ResourceIds
import com.welmelio.guudjob.R

class RatingSuccessWithLocationFragment: Fragment() {

    /**
     * getInt gives 0 if the key is missing, but the !! throws if there are no arguments at all.
     */
    private val points by lazy { arguments!!.getInt("points") }
    /**
     * Throws if no location was stored, so this fragment requires one.
     */
    private val location by lazy { arguments!!.getParcelable<Location>("location")!! }
    /**
     * Scoped to the activity, so the sibling without-location fragment and the activity share the
     * same instance.
     */
    private val viewModel by lazy { ViewModelProvider(activity!!).get(LocationDialogViewModel::class.java) }
    private val analytics = Analytics.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on restore, so a rotation does not count the same success twice.
        if (savedInstanceState == null) {
            analytics.trackRatingSuccess(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_regular_rating_success_with_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        showPointsText()
        showSearchFragment()
        setupButtonListener()
    }

    private fun setupButtonListener() {
        requireView().findViewById<AppCompatButton>(ResourceIds.ratingSuccessWithLocationButton).setOnClickListener { onSubmitClicked(it) }
    }

    private fun onSubmitClicked(view: View) {
        viewModel.acceptLocation()
    }

    private fun showPointsText() {
        // points serves both to choose the plural form and to fill the number into the text.
        requireView().findViewById<TextView>(ResourceIds.ratingSuccessWithLocationPoints).text =
            resources.getQuantityString(R.plurals.plus_points, points, points)
    }

    private fun showSearchFragment() {
        // After recreation, the child fragment manager restores the existing search fragment, so
        // replacing it again would reset that search.
        findSearchFragment()?.let { return }
        // The tag lets findSearchFragment detect this child on later view creations.
        childFragmentManager.beginTransaction().replace(R.id.regularRatingSuccessWithLocationSearch, CompanySearchFragment.newInstance(location.latitude, location.longitude), SEARCH_FRAGMENT_TAG).commit()
    }

    private fun findSearchFragment(): CompanySearchFragment? {
        return childFragmentManager.findFragmentByTag(SEARCH_FRAGMENT_TAG) as? CompanySearchFragment
    }

    companion object {

        fun newInstance(location: Location, points: Int): RatingSuccessWithLocationFragment {
            val fragment = RatingSuccessWithLocationFragment()
            val arguments = Bundle()
            arguments.putParcelable("location", location)
            arguments.putInt("points", points)
            fragment.arguments = arguments
            return fragment
        }

    }
}

private const val SEARCH_FRAGMENT_TAG = "searchFragment"
