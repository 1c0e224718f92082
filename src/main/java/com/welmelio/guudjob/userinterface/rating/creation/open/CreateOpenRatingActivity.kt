/*
 * Hosts the screen for writing an open rating, leaving the rated person, sponsor, view lookup and
 * view model to subclasses. On first creation it launches the rated-user-name screen (request code
 * 1), and an OK result stores the chosen name in the view model's uiData and may ask for fine
 * location. Once that is granted, the last known coordinates go into the view model's
 * ratingCallback. Three view-model LiveData streams drive the screen: uiData redraws the title,
 * name, selector and sponsor; state toggles the overlay and opens follow-up screens; events show
 * errors or redirect. Sending works from the button or the menu and passes the comment text to the
 * view model.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.Sponsor
import com.welmelio.guudjob.userinterface.rating.question.VoidRatingQuestionsActivity
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity
import com.welmelio.guudjob.userinterface.views.SponsorView
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView

import app.main.JobType
import app.util.JobTypeMapper
import app.util.KeyboardUtils
import app.util.Navigator
import app.extensions.bold
import app.extensions.fromHtml2
import app.extensions.observeWith
import items.SponsorItem
import analytics.Analytics
import selection.RatingSelectionCallback
import org.jetbrains.anko.startActivityForResult
import permission.PermissionRequest
import rating.MapalAccessErrorState
import rating.UserBannedState
import rating.ConfirmMailState
import rating.ConfirmStateBase
import rating.UnknownFailureState
import rating.LoadingState
import rating.MaxRatingsExceededState
import rating.NetworkFailureState
import rating.CreateProfileState
import rating.ForbiddenState
import rating.ProviderState
import rating.QuestionsState
import rating.RatingState
import rating.RatingViewModel
import rating.RatingViewModel.UIData
import rating.AuthenticationFailureState
import rating.SubmittingState
import rating.UserNoLongerExistsState
import rating.ExitState
import rating.UserBlockedState
import rating.UserNameState

/**
 * Subclasses supply the four abstract hooks; every view is looked up through findChildView and
 * cast, so each id used here must resolve to a view of the cast type.
 */
abstract class CreateOpenRatingActivity : AppCompatActivity(), RatingSelectionCallback  {

    companion object

    /**
     * Created on first access, which is the observe call in onCreate; all reads and writes of
     * rating data go through this one instance.
     */
    private val mViewModel: RatingViewModel by lazy {
        provideViewModel()
    }

    /**
     * Read only when the name screen is first launched from onCreate, as its initial value.
     */
    private val ratedUserName: String by lazy {
        provideRatedUserName()
    }

    /**
     * When this is null the sponsor view is never touched and keeps whatever visibility the layout
     * gives it.
     */
    private val sponsor: Sponsor? by lazy {
        provideSponsor()
    }

    /**
     * Notified once each time the rated-user screen returns OK.
     */
    private val validator: Analytics by lazy {
        Analytics()
    }

    /**
     * Asks for fine location only; getString here needs resources, which holds because the first
     * access is in onCreate after super.onCreate.
     */
    private val locationPermission: PermissionRequest by lazy {
        PermissionRequest(listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                getString(R.string.explanation_location_permission))
    }

    protected abstract fun provideRatedUserName(): String

    protected abstract fun provideSponsor(): Sponsor?

    abstract fun findChildView(id: Int): View?

    protected abstract fun provideViewModel(): RatingViewModel

    /**
     * The title starts blank and is filled in only once uiData carries a user name.
     */
    private fun setupToolbar() {
        setSupportActionBar(findChildView(R.id.toolbar) as Toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * A null name leaves the current title as it is.
     */
    private fun updateActionBarTitle(userName: String?) {
        if (userName != null) {
            supportActionBar?.title = getString(R.string.create_open_rating_action_bar_template, userName)
        }
    }

    private fun updateRatedUserName(userName: String?) {
        if (userName != null) {
            val ratedUserNameView = findChildView(R.id.created_open_rating_rated_user_name) as TextView
            // The name is bolded before being placed in the template, and the result is parsed as
            // HTML so the bold markup renders instead of showing as tags.
            val html = getString(R.string.create_open_rating_rated_user_name_template, userName.bold())
            ratedUserNameView.text = html.fromHtml2()
        }
    }

    /**
     * Null means no rating chosen yet, so the selector keeps its current value.
     */
    private fun updateRatingSelector(rating: Int?) {
        if (rating != null) {

            // The stored ordinal is turned back into a JobType by JobTypeMapper, the reverse of
            // the mapping in onRatingSelected.
            val rt = rating

            // The listener is detached so that setting the value does not report a new selection
            (findChildView(R.id.created_open_rating_rating_selector) as RatingSelectorWithTextView).setListener(null)

            (findChildView(R.id.created_open_rating_rating_selector) as RatingSelectorWithTextView).value = JobTypeMapper.fromOrdinal(rt)

            (findChildView(R.id.created_open_rating_rating_selector) as RatingSelectorWithTextView).setListener(this)
        }
    }

    /**
     * A missing image or mediumUrl falls back to an empty URL string while the view is still made
     * visible.
     */
    private fun showSponsor(){
        if(sponsor != null) {
            (findChildView(R.id.item_sponsor_view) as SponsorView).item = SponsorItem(sponsor?.image?.mediumUrl ?: "")
            (findChildView(R.id.item_sponsor_view) as SponsorView).visibility = View.VISIBLE
        }
    }

    /**
     * Every uiData emission redraws all parts, so any field change repaints the whole header.
     */
    private fun renderState(state: UIData) {
        updateActionBarTitle(state.userName)
        updateRatedUserName(state.userName)
        updateRatingSelector(state.rating)

        if(sponsor != null){
            showSponsor()
        }
    }

    /**
     * Each error state maps to one reaction; UnknownFailureState and UserNoLongerExistsState share
     * the generic toast, and ConfirmMailState passes its email field to openUrl.
     */
    private fun handleEvent(event: ConfirmStateBase) {
        when(event){
            is NetworkFailureState -> showNetworkError()
            is MaxRatingsExceededState -> showMaxRatingsExceededError()
            is UserBannedState -> showBannedUserError()
            is MapalAccessErrorState -> showAccessThroughMapalError()
            is ForbiddenState -> showPermissionDeniedError()
            is AuthenticationFailureState -> redirectToLogin()
            is ConfirmMailState -> openUrl(event.email)
            is UnknownFailureState -> showGenericError()
            is UserNoLongerExistsState -> showGenericError()
            is UserBlockedState -> showUserBlockedError()
        }
    }

    /**
     * The overlay shows only during SubmittingState; the navigation states start screens with
     * request codes 2, 3 or 4, whose results all lead to refreshState in onActivityResult.
     */
    private fun handleUiAction(action: RatingState) {
        when (action) {
            is LoadingState -> setOverlayVisible(false)
            is SubmittingState -> setOverlayVisible(true)
            is QuestionsState -> openRatingQuestions(action.ratingId, action.questions)
            is UserNameState -> openRatingSuccess(action.points, action.userName)
            is ProviderState -> openProviderSuccess(action.points, action.provider)
            is CreateProfileState -> openProfileCreation()
            is ExitState -> finish()
        }
    }

    private fun openProfileCreation() {
        // Request code 4 routes the result to the refreshState branch of onActivityResult.
        CreateProfileAfterRatingActivity.startFromActivity(this, 4)
    }

    private fun openProviderSuccess(points: Int, provider: ExternalRatingProvider) {
        RatingSuccessWithProviderActivity.start(this, points, provider, 3)
    }

    private fun openRatingSuccess(points: Int, userName: String) {
        OpenRatingSuccessActivity.start(this, points, userName, 3)
    }

    /**
     * The extras keys "ratingId" and "questions" are what the questions screen receives; request
     * code 2 leads to refreshState on return.
     */
    private fun openRatingQuestions(ratingId: String, questions: List<*>) {
        startActivityForResult<VoidRatingQuestionsActivity>(2, "ratingId" to ratingId, "questions" to questions)
    }

    private fun setOverlayVisible(visible: Boolean) {
        val overlay = findChildView(R.id.created_open_rating_overlay) as FrameLayout
        overlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showNoRatingError() {
        Toast.makeText(this, R.string.create_open_rating_no_rating_error, Toast.LENGTH_LONG).show()
    }

    private fun showCommentTooShortError() {
        // The minimum length is both the plural quantity and the format argument, so a value of 10
        // selects the plural form for 10 and prints 10 in it.
        val length = resources.getInteger(R.integer.min_length_comment)
        val commentTextInputLayout = findChildView(R.id.created_open_rating_comment_input_layout) as TextInputLayout
        commentTextInputLayout.error = resources.getQuantityString(R.plurals.create_open_rating_comment_error, length, length)
    }

    /**
     * After the toast the screen closes.
     */
    private fun showUserBlockedError() {
        Toast.makeText(this, R.string.popup_text_user_blocked_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun openUrl(url: String) {
        Navigator.openUrl(this, url)
    }

    private fun showMaxRatingsExceededError() {
        Toast.makeText(this, R.string.error_max_ratings_exceeded, Toast.LENGTH_LONG).show()
    }

    private fun showPermissionDeniedError() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
    }

    /**
     * The toast is shown before the login screen opens; the same order holds for the Mapal error
     * below.
     */
    private fun showBannedUserError() {
        Toast.makeText(this, R.string.mail_login_user_banned, Toast.LENGTH_LONG).show()
        redirectToLogin()
    }

    private fun showAccessThroughMapalError() {
        Toast.makeText(this, R.string.mail_login_user_access_through_mapal, Toast.LENGTH_LONG).show()
        redirectToLogin()
    }

    private fun redirectToLogin() {
        Navigator.openLogin(this)
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
    }

    private fun clearCommentError() {
        (findChildView(R.id.created_open_rating_comment_input_layout) as TextInputLayout).error = null
    }

    //region State changes
    private fun onRatingStateChanged(state: UIData?) {
        // Null LiveData values are skipped, so nothing is drawn until the view model publishes
        // data.
        if (state != null) {
            renderState(state)
        }
    }

    private fun onUiActionChanged(state: RatingState?) {
        if (state != null) {
            handleUiAction(state)
        }
    }

    private fun onEventChanged(event: ConfirmStateBase?) {
        if (event != null) {
            handleEvent(event)
        }
    }
    //endregion

    //region Rated user selection
    private fun handleRatedUserResult(resultCode: Int, data: Intent?) {
        // Any result other than OK, such as backing out of the name screen, closes this screen
        // too.
        when (resultCode) {
            Activity.RESULT_OK -> {

                validator.onRatedUserSelected()

                // Location is requested only while no coordinates are stored, so later OK results
                // do not ask again once a location has been saved.
                if (mViewModel.ratingCallback == null) {
                    locationPermission.request()
                }

                if (data != null) {
                    val name = data.getStringExtra("name")
                    if(name !=null) {
                        // The name is copied into the current uiData; if uiData holds null, copy
                        // is skipped and the name is dropped.
                        mViewModel.uiData.value = mViewModel.uiData.value?.copy(userName = name)
                    }
                }
            }
            else -> finish()
        }
    }
    //endregion

    //region Send rating
    private fun onSendClicked(view: View) {
        submitRating()
    }

    /**
     * The keyboard is hidden and the old comment error cleared before submitting; only the two
     * validation exceptions are caught, and others propagate.
     */
    private fun submitRating() {
        try {
            KeyboardUtils.hideKeyboard(this)
            clearCommentError()
            mViewModel.submitComment((this.findChildView(R.id.created_open_rating_comment) as TextInputEditText).text.toString())
        } catch (ex: Validator.MissingRatingException) {
            showNoRatingError()
        } catch (ex: Validator.TooShortCommentException) {
            showCommentTooShortError()
        }
    }
    //endregion

    //region Lifecycle
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is the rated-user result; codes 2, 3 and 4 and any others make the
        // view model refresh its state.
        if (requestCode == 1) {
            handleRatedUserResult(resultCode, data)
        }
        else {
            mViewModel.refreshState()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_open_rating)

        // Observers are bound to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        mViewModel.uiData.observe(this) { onRatingStateChanged(it) }
        mViewModel.state.observe(this) { onUiActionChanged(it) }
        mViewModel.events.observe(this) { onEventChanged(it) }

        // Only GRANTED fetches a location; any other result leaves ratingCallback unchanged.
        locationPermission.getResult().observeWith(this) {
            when (it) {
                PermissionRequest.PermissionResult.GRANTED -> LocationServices.getFusedLocationProviderClient(this)
                        .lastLocation
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                // The last known location can be null when the device has no fix,
                                // in which case nothing is stored.
                                mViewModel.ratingCallback = Pair(location.latitude, location.longitude)
                            }
                        }
                else -> {}
            }
        }

        setupToolbar()

        // The name screen opens only on first creation, not after a recreation such as rotation.
        if (savedInstanceState == null) {
            RatedUserNameActivity.start(this, 1, ratedUserName)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_open_rating, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts like the back button, and the send item runs the same submitRating path as the
        // button.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_send -> {
                submitRating()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)

        // The send action is hidden while the rating is being sent
        menu.findItem(R.id.action_send)?.isVisible = this.mViewModel.state.value !is SubmittingState

        return result
    }

    /**
     * The selector listener and send-button listener are detached and the overlay hidden, so no
     * selection or send is handled while paused.
     */
    override fun onPause() {
        super.onPause()
        (findChildView(R.id.created_open_rating_rating_selector) as RatingSelectorWithTextView).setListener(null)
        (findChildView(R.id.created_open_rating_send_button) as AppCompatButton).setOnClickListener(null)
        setOverlayVisible(false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded so PermissionRequest can publish them through getResult to the
        // observer set in onCreate.
        locationPermission.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The current instance is handed over on each resume so the permission request uses a live
        // activity.
        locationPermission.setActivity(this)
        (findChildView(R.id.created_open_rating_rating_selector) as RatingSelectorWithTextView).setListener(this)
        val sendButton = findChildView(R.id.created_open_rating_send_button) as AppCompatButton
        // The click handler is reattached here because onPause cleared it.
        sendButton.setOnClickListener { onSendClicked(it) }
    }
    //endregion

    // MARK: - RatingSelectionCallback methods
    override fun onRatingSelected(rating: JobType, view: View) {
        // The chosen JobType is stored as an ordinal; the uiData observer then redraws the
        // selector with the listener detached, so the write does not trigger this callback again.
        mViewModel.uiData.value = mViewModel.uiData.value?.copy(rating = JobTypeMapper.toOrdinal(rating))
    }

}
