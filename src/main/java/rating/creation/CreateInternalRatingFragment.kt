/*
 * Lets the user rate a colleague, keeping every input in a CreateInternalRatingPresenter that
 * createPresenter builds from the arguments. While resumed, the selector and the comment field
 * push each change into the presenter's ratingValue and comment. The presenter drives the screen
 * back through setProgressVisible, setContentVisible, populate, openSuccess and dismissFlow. When
 * the success activity returns, the presenter is told, and dismissFlow finally reaches listener2.
 */
package rating.creation

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.main.JobType
import app.util.JobTypeMapper
import app.util.KeyboardUtils
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.InternalRatingConfiguration
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment
import com.welmelio.guudjob.userinterface.rating.success.InternalRatingSuccessActivity
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView
import selection.RatingSelectionCallback

/**
 * Screen to rate a colleague of one's company: a value and a comment. Its host learns through
 * listener2 when the flow is over.
 */
class CreateInternalRatingFragment : OldPresenterFragment() {

    interface Listener {
        fun onDismiss()
    }

    companion object factory {
        /**
         * The rating travels as an ordinal from JobTypeMapper, the same form the selector listener
         * stores in the presenter.
         */
        fun newInstance(profileId: String, selectedRate: JobType) = CreateInternalRatingFragment().apply {
            arguments = Bundle().apply {
                putString("profileId", profileId)
                putInt("ratingValue", JobTypeMapper.toOrdinal(selectedRate))
            }
        }
    }

    /**
     * While this is null, dismissFlow does nothing.
     */
    var listener2: Listener? = null

    /**
     * createPresenter returns this type, so the cast matches the presenter this fragment builds.
     */
    private val ratingPresenter get() = presenter as CreateInternalRatingPresenter

    /**
     * Every edit is copied into the presenter, so populate can later write the comment back into
     * the field.
     */
    private val commentWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            ratingPresenter.comment = s.toString()
        }
    }

    private val selectorListener = object : RatingSelectionCallback {
        override fun onRatingSelected(value: JobType, view: View) {
            ratingPresenter.ratingValue = JobTypeMapper.toOrdinal(value)
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing "ratingValue". onRateButtonClick then refuses any
     * value of 0 or less with a toast.
     */
    override fun createPresenter() = CreateInternalRatingPresenter(requireActivity(),
            requireArguments().getString("profileId")!!, requireArguments().getInt("ratingValue"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_create_internal_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.createInternalRatingButton).setOnClickListener { ratingPresenter.onRateButtonClick() }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<RatingSelectorWithTextView>(R.id.createInternalRatingSelector).setListener(selectorListener)
        requireView().findViewById<EditText>(R.id.createInternalRatingComment).addTextChangedListener(commentWatcher)
    }

    override fun onPause() {
        super.onPause()
        // Removing the watcher in onPause keeps the next onResume from adding a second one, since
        // addTextChangedListener does not skip a watcher it already holds.
        requireView().findViewById<RatingSelectorWithTextView>(R.id.createInternalRatingSelector).setListener(null)
        requireView().findViewById<EditText>(R.id.createInternalRatingComment).removeTextChangedListener(commentWatcher)
    }

    override fun onBindPresenter() {
        super.onBindPresenter()
        // Rendering with populate on fills a newly bound view from the presenter, and runs any
        // success or dismissal that arrived while no fragment was bound.
        ratingPresenter.render(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return is treated as coming back from the success screen, the one activity this
        // fragment starts (request code 1), whatever the request or result code.
        ratingPresenter.onReturnedFromSuccess()
    }

    /**
     * The presenter keeps progress visible while the configuration is loading or a rating is being
     * sent.
     */
    fun setProgressVisible(visible: Boolean) {
        requireView().findViewById<View>(R.id.createInternalRatingProgress).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setContentVisible(visible: Boolean) {
        requireView().findViewById<View>(R.id.createInternalRatingContent).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun populate(configuration: InternalRatingConfiguration) {
        val view = requireView()
        configuration.profile.user?.let {
            // The avatar name falls back from fullName to name to an empty string. The name text
            // falls back only to name, and may end up null.
            view.findViewById<AvatarView>(R.id.createInternalRatingPicture).item = AvatarItem(it.fullName ?: it.name ?: "", it.mediumPictureUrl)
            view.findViewById<TextView>(R.id.createInternalRatingName).text = it.fullName ?: it.name
        }
        view.findViewById<TextView>(R.id.createInternalRatingJob).text = configuration.profile.job?.name
        // The value and comment come from the presenter, not the configuration, so choices made
        // before a rebind are kept.
        view.findViewById<RatingSelectorWithTextView>(R.id.createInternalRatingSelector).value = JobTypeMapper.fromOrdinal(ratingPresenter.ratingValue)
        view.findViewById<EditText>(R.id.createInternalRatingComment).setText(ratingPresenter.comment)
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireView())
    }

    fun openSuccess(mainCompanyId: String) {
        // Request code 1 is the result that onActivityResult passes back to the presenter.
        InternalRatingSuccessActivity.startFromFragment(this, 1, mainCompanyId)
    }

    fun dismissFlow() {
        listener2?.onDismiss()
    }
}
