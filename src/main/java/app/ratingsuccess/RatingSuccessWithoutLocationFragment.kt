/*
 * Shows the rating-success screen when no location is available. It displays the earned points and
 * two buttons, both acting on the activity-scoped LocationDialogViewModel: the primary button
 * accepts the location, and the secondary one asks to enable it. Points are read lazily from the
 * arguments set by newInstance. Success is tracked with the without-location flag, only on a fresh
 * creation.
 */
package app.ratingsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.resources2.ResourceIds
import com.welmelio.guudjob.R

class RatingSuccessWithoutLocationFragment: Fragment() {

    /**
     * Gives 0 if the key is missing, and throws if the fragment has no arguments at all.
     */
    private val points by lazy { arguments!!.getInt("points") }
    /**
     * Activity scope means the activity observes the same view model that these buttons update.
     */
    private val viewModel by lazy { ViewModelProvider(activity!!).get(LocationDialogViewModel::class.java) }
    private val analytics = Analytics.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not tracked on restore, so configuration changes do not inflate the count.
        if (savedInstanceState == null) {
            analytics.trackRatingSuccess(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_regular_rating_success_without_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Runs after inflation, because every step looks up views through requireView.
     */
    private fun setupViews() {
        showPointsText()
        setupSecondaryButton()
        setupPrimaryButton()
    }

    /**
     * Reached only from the secondary button, and asks the view model to enable location.
     */
    private fun onDismissClicked() {
        viewModel.enableLocation()
    }

    private fun setupPrimaryButton() {
        requireView().findViewById<AppCompatButton>(ResourceIds.ratingSuccessWithoutLocationAcceptButton).setOnClickListener { onPrimaryClicked(it) }
    }

    private fun onPrimaryClicked(view: View) {
        onPrimaryAction()
    }

    private fun setupSecondaryButton() {
        requireView().findViewById<AppCompatButton>(ResourceIds.ratingSuccessWithoutLocationEnableButton).setOnClickListener { onSecondaryClicked(it) }
    }

    private fun onSecondaryClicked(view: View) {
        onDismissClicked()
    }

    private fun showPointsText() {
        requireView().findViewById<TextView>(ResourceIds.ratingSuccessWithoutLocationPoints).text =
            resources.getQuantityString(R.plurals.plus_points, points, points)
    }

    /**
     * Reached only from the primary button, by way of onPrimaryClicked.
     */
    private fun onPrimaryAction() {
        viewModel.acceptLocation()
    }

    companion object {

        /**
         * Use this factory, because points is read from the arguments it stores.
         */
        fun newInstance(points: Int): RatingSuccessWithoutLocationFragment {
            val fragment = RatingSuccessWithoutLocationFragment()
            val arguments = Bundle()
            arguments.putInt("points", points)
            fragment.arguments = arguments
            return fragment
        }

    }
}
