/*
 * Lets the signed-in user edit their name, surname, phone, picture and profession on one screen,
 * with EditUserInfoViewModel holding the state. onCreate observes the view model's stateData, and
 * every emission flows through renderState: handleLoadStatus sets loading visibility and shows
 * alerts, then renderUser writes the data back into the views. Text watchers attached in onResume
 * and detached in onPause copy each edit into stateData, so the view model always holds the edited
 * copy. Profession, delete and accept actions go through saveUser, which stores a callback in
 * pendingAction that handleLoadStatus runs only when a SEND_SUCCESS status arrives. Child screens
 * for the picture or a profession trigger a reload when they return RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.TaskStackBuilder
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.legacy.widget.Space
import androidx.lifecycle.ViewModelProviders

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.architecture.viewModels.EditUserInfoViewModel
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.home.activity.ReviewOptInPrompt
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.picture.EditPictureActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.CreateEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.EditEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.CreateFreelanceProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.EditFreelanceProfessionActivity

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

import app.util.KeyboardUtils
import app.util.Navigator
import app.resources2.ResourceIds
import app.extensions.bold
import app.extensions.fromHtml
import app.extensions.italic
import app.extensions.setTextIfChanged

import analytics.Analytics
import state.LoadingStatus
import results.RankingResult
import session.AppSession

class EditUserActivity : AppCompatActivity() {
    /**
     * Resolved on first access instead of at construction, because the session lookup receives the
     * activity itself as a Context.
     */
    private val userIdLazy = lazy {
        AppSession.getInstance().getUserId(this)
    }
    /**
     * The view model is scoped to this activity through ViewModelProviders; userId is assigned
     * when this lazy first runs, so a recreated activity writes the same id again into the
     * retained view model.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(this).get(EditUserInfoViewModel::class.java).apply {
            userId = this@EditUserActivity.userId
        }
    }
    /**
     * Despite its name this holds the Analytics singleton; it is used only to log the two
     * add-profession button clicks.
     */
    private val userRepositoryLazy = lazy {
        Analytics.getInstance()
    }
    private val viewModel get() = viewModelLazy.value
    private val userId get() = userIdLazy.value
    private val userRepository get() = userRepositoryLazy.value

    // Runs once the view model reports SEND_SUCCESS for the last save
    private var pendingAction: () -> Unit = NoOpAction

    /**
     * Initial value of pendingAction; because the three no-op objects are all empty, they differ
     * only by identity.
     */
    private object NoOpAction: () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * Put into pendingAction after a callback has run, so a later SEND_SUCCESS emission runs
     * nothing.
     */
    private object ClearSendCallback: () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * Default action for saveUser when the caller only needs the save and nothing after it.
     */
    private object DefaultCallback: () -> Unit {
        override fun invoke() {

        }
    }

    /**
     * On each edit, posts a copy of the current data with firstName replaced; nothing is posted
     * when stateData has no value or its data is null.
     */
    private val nameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.stateData.value?.let { result ->
                val oldData = result.data
                oldData?.let {
                    // Setting stateData notifies the observer from onCreate, so each keystroke
                    // runs renderState and renderUser again.
                    viewModel.stateData.value = result.set(oldData.copy(firstName = s.toString()))
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    /**
     * Same pattern as nameWatcher, replacing only surname in the copied data.
     */
    private val surnameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.stateData.value?.let { result ->
                val oldData = result.data
                oldData?.let {
                    viewModel.stateData.value = result.set(oldData.copy(surname = s.toString()))
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }


    /**
     * Same pattern as nameWatcher, replacing only phone; format is checked only when
     * viewModel.save validates.
     */
    private val phoneWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            viewModel.stateData.value?.let { result ->
                val oldData = result.data
                oldData?.let {
                    viewModel.stateData.value = result.set(oldData.copy(phone = s.toString()))
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    /**
     * Null emissions are ignored, so the views keep whatever was rendered last.
     */
    private fun onUserLoaded(rankingResult: RankingResult<*, EditUserInfo>?) {
        rankingResult?.let(::renderState)
    }

    /**
     * Uses PICTURE_REQUEST_CODE so that onActivityResult reloads the user when the editor returns
     * RESULT_OK.
     */
    private fun openPictureEditor() {
        EditPictureActivity.start(this, PICTURE_REQUEST_CODE)
    }

    /**
     * Logs the click even when the picture is missing; with a picture, it saves first and opens
     * the freelance creation screen only after SEND_SUCCESS.
     */
    private fun onFreelanceButtonClick() {
        userRepository.logFreelanceProfessionClick()
        val rankingResult = viewModel.stateData.value
        val data = rankingResult?.data
        val picture = data?.picture
        if (picture == null) {
            Toast.makeText(this, R.string.edit_user_missing_picture_error, Toast.LENGTH_LONG).show()
        } else {
            saveUser {
                CreateFreelanceProfessionActivity.start(
                    this,
                    CREATE_FREELANCE_PROFESSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Mirror of onFreelanceButtonClick that opens the employee creation screen after a successful
     * save.
     */
    private fun onEmployeeButtonClick() {
        userRepository.logEmployeeProfessionClick()
        val rankingResult = viewModel.stateData.value
        val data = rankingResult?.data
        val picture = data?.picture
        if (picture == null) {
            Toast.makeText(this, R.string.edit_user_missing_picture_error, Toast.LENGTH_LONG).show()
        } else {
            saveUser {
                CreateEmployeeProfessionActivity.start(
                    this,
                    CREATE_EMPLOYEE_PROFESSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Chooses the editor by company: a null company means freelance, otherwise employee. The info
     * used is captured at click time, before the save runs, and nothing happens when stateData or
     * its data is null.
     */
    private fun onEditProfessionClick() {
        viewModel.stateData.value?.let {
            val info = it.data
            info?.let {
                saveUser {
                    if (info.company == null) {
                        // Builds the freelance editor's input from the current description, job,
                        // location and profileId.
                        val professionInfo = FreelanceProfession(
                            description = info.description,
                            job = info.job,
                            location = info.location,
                            profileId = info.profileId
                        )
                        EditFreelanceProfessionActivity.start(
                            this,
                            EDIT_FREELANCE_PROFESSION_REQUEST_CODE,
                            professionInfo
                        )
                    } else {
                        // Assumes profileId is set whenever company is set; a null profileId here
                        // throws from the non-null assertion.
                        EditEmployeeProfessionActivity.start(
                            this,
                            EDIT_EMPLOYEE_PROFESSION_REQUEST_CODE,
                            info.profileId!!
                        )
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation first; only the positive button saves and deletes, the negative one
     * just closes the dialog.
     */
    private fun onDeleteClick() {
        alert {
            titleResource = R.string.edit_user_delete_profile_title
            messageResource = R.string.edit_user_delete_profile_message
            positiveButton(android.R.string.yes) {
                // Unlike the other callers, this passes sendAfter = true to viewModel.save;
                // deleteProfile2 is called only once that save reports SEND_SUCCESS.
                saveUser(sendAfter = true) {
                    viewModel.deleteProfile2()
                }
            }
            negativeButton(android.R.string.no) {

            }
            // The neutral button opens the link from a string resource through ACTION_VIEW, which
            // leaves the choice of app to the system.
            neutralPressed(R.string.edit_user_delete_profile_know_more_button) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.edit_user_delete_profile_know_more_link))
                    )
                )
            }
        }.show()
    }

    /**
     * Runs once from onCreate. In read-only mode the edit-profession button and its spacer are
     * hidden and both name fields are locked; the phone field stays editable.
     */
    private fun applyReadOnlyMode() {
        if (AppSession.getInstance().isProfileReadOnly(this)) {
            // hide buttons
            findViewById<Space>(ResourceIds.editUserEditProfessionSpace).visibility = View.GONE
            findViewById<AppCompatButton>(ResourceIds.editUserEditProfessionButton).visibility = View.GONE

            // disable name fields
            findViewById<TextInputEditText>(ResourceIds.editUserFirstNameEditText).let {
                // Clearing keyListener blocks typing as well as the disabled state, so the
                // watchers never fire for these fields.
                it.keyListener = null
                it.isEnabled = false
            }
            findViewById<TextInputEditText>(ResourceIds.editUserSurnameEditText).let {
                it.keyListener = null
                it.isEnabled = false
            }
        }
    }

    private fun bindSidebar() {
        // A null anywhere in the sidebar products chain falls back to false, which hides the
        // review row.
        val hasBritishHomeUrl = AppSession.getInstance().getSidebarAvailableProducts()?.review?.show?:false
        findViewById<LinearLayout>(ResourceIds.editUserReviewLayout).visibility = if (hasBritishHomeUrl) View.VISIBLE else View.GONE

        val userProductsInfoAlreadyOpenedByUser = AppSession.getInstance().getReviewOptIn(this)
        // Opt-in is tri-state: true shows yes, false shows no, and null (never answered) shows a
        // dash.
        val userProductsInfoResultId = when (userProductsInfoAlreadyOpenedByUser) {
            true -> R.string.yes_message
            false -> R.string.no_message
            else -> R.string.dash
        }
        findViewById<TextView>(ResourceIds.editUserReviewOptInText).setText(userProductsInfoResultId)

        findViewById<AppCompatImageButton>(ResourceIds.editUserReviewOptInButton).setOnClickListener { openHomeDialog() }
    }

    /**
     * The dialog result only updates the label here; the stored opt-in is left to
     * ReviewOptInPrompt.
     */
    private fun openHomeDialog() {
        val editUserInfoListener = object : ReviewOptInPrompt.ReviewOptInListener {
            override fun onResult(consentGranted: Boolean) {
                findViewById<TextView>(ResourceIds.editUserReviewOptInText).setText(if (consentGranted) R.string.yes_message else R.string.no_message)
            }
        }
        ReviewOptInPrompt(this, editUserInfoListener).show()
    }

    /**
     * The error stays until the next renderUser, which clears it.
     */
    private fun showNameError() {
        findViewById<TextInputLayout>(ResourceIds.editUserFirstNameInputLayout).error = getString(R.string.missing_field_error)
    }

    private fun showMissingPictureError() {
        Toast.makeText(this, R.string.edit_user_missing_picture_error, Toast.LENGTH_LONG).show()
    }

    private fun showPhoneFormatError() {
        findViewById<TextInputLayout>(ResourceIds.editUserPhoneInputLayout).error = getString(R.string.edit_user_phone_format_error)
    }

    /**
     * Status is handled before data, so loading views and alerts still update when data is null.
     */
    private fun renderState(rankingResult: RankingResult<*, EditUserInfo>) {
        handleLoadStatus(rankingResult.status)
        rankingResult.data?.also(::renderUser)
    }

    /**
     * Only the first name is always written, with null becoming an empty string; surname and phone
     * are written only when non-null, so a null value leaves the field as it is.
     */
    private fun renderUser(info: EditUserInfo) {
        val imageView = findViewById<SimpleDraweeView>(ResourceIds.editUserPicture)
        val picture = info.picture
        // A null or blank picture becomes an empty URI string instead of being passed through.
        val pictureUri = if (picture == null || picture.isBlank()) {
            ""
        } else {
            picture
        }
        imageView.setImageURI(pictureUri)
        val nameEditText = findViewById<TextInputEditText>(ResourceIds.editUserFirstNameEditText)
        val newName = info.firstName.orEmpty()
        // The watcher is passed along with the text because this call runs while the watchers are
        // attached and the activity is resumed.
        nameEditText.setTextIfChanged(newName, nameWatcher)
        findViewById<TextInputLayout>(ResourceIds.editUserFirstNameInputLayout).error = null

        val oldSurname = info.surname
        oldSurname?.let {
            val surnameEditText = findViewById<TextInputEditText>(ResourceIds.editUserSurnameEditText)
            surnameEditText.setTextIfChanged(oldSurname, surnameWatcher)
        }

        val oldPhone = info.phone
        oldPhone?.let {
            val phoneEditText = findViewById<TextInputEditText>(ResourceIds.editUserPhoneEditText)
            phoneEditText.setTextIfChanged(oldPhone, phoneWatcher)
            // The phone error is cleared only when a phone value is present; with a null phone an
            // earlier format error stays visible.
            findViewById<TextInputLayout>(ResourceIds.editUserPhoneInputLayout).error = null
        }

        // No company and no location means no profession yet, so the add buttons show; either one
        // present shows the summary.
        if (info.company == null && info.location == null) {
            findViewById<LinearLayout>(ResourceIds.editUserAddProfessionLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResourceIds.editUserProfessionLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(ResourceIds.editUserAddProfessionLayout).visibility = View.GONE
            findViewById<LinearLayout>(ResourceIds.editUserProfessionLayout).visibility = View.VISIBLE

            val professionInfoView = findViewById<TextView>(ResourceIds.editUserProfessionInfoText)
            val jobName = info.job?.name?.bold()
            // Company name wins over city. Example: company null with a location whose city is set
            // gives that city; with a company the city is ignored.
            val location = info.company?.name ?: info.location?.city
            professionInfoView.text =
                getString(R.string.edit_user_profession_info_template, jobName, location).fromHtml()

            val source = info.description
            if (source == null || source.isBlank()) {
                findViewById<TextView>(ResourceIds.editUserProfessionDescriptionText).visibility = View.GONE
            } else {
                findViewById<TextView>(ResourceIds.editUserProfessionDescriptionText).apply {
                    visibility = View.VISIBLE
                    // The description is italicised and wrapped in literal quotes, then parsed as
                    // HTML.
                    text = "\"${source.italic()}\"".fromHtml()
                }
            }

            if (info.canDeleteProfile) {
                findViewById<AppCompatButton>(ResourceIds.editUserDeleteProfessionButton).visibility = View.VISIBLE
            } else {
                // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift
                // when deletion is not allowed.
                findViewById<AppCompatButton>(ResourceIds.editUserDeleteProfessionButton).visibility = View.INVISIBLE
            }
        }

        // The whole profile section follows canEditProfile, whatever the branches above chose.
        findViewById<LinearLayout>(ResourceIds.editUserProfileSection).visibility = if (info.canEditProfile) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun handleLoadStatus(loadingStatus: LoadingStatus) {
        // Forces onPrepareOptionsMenu to run again so the accept action hides while loading or
        // sending.
        invalidateOptionsMenu()
        if (listOf(
                LoadingStatus.LOADING,
                LoadingStatus.SENDING
            ).contains(loadingStatus)
        ) {
            findViewById<View>(ResourceIds.editUserLoadingView).visibility = View.VISIBLE
            findViewById<NestedScrollView>(ResourceIds.editUserScrollView).visibility = View.GONE
            findViewById<FloatingActionButton>(ResourceIds.editUserPictureButton).visibility = View.GONE
        } else {
            findViewById<View>(ResourceIds.editUserLoadingView).visibility = View.GONE
            findViewById<NestedScrollView>(ResourceIds.editUserScrollView).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(ResourceIds.editUserPictureButton).visibility = View.VISIBLE

        }

        // Load failures close the screen whether the alert is cancelled or confirmed, since there
        // is no data to edit.
        if (loadingStatus == LoadingStatus.LOAD_FAILURE) {
            alert(
                R.string.popup_text_generic_error,
                R.string.popup_title_generic_error
            ) {
                onCancelled {
                    finish()
                }
                positiveButton(android.R.string.yes) {
                    finish()
                }
            }.show()
        }

        if (loadingStatus == LoadingStatus.LOAD_CONNECTION_FAILURE) {
            alert(
                R.string.popup_text_network_error,
                R.string.popup_title_network_error
            ) {
                onCancelled {
                    finish()
                }
                positiveButton(android.R.string.yes) {
                    finish()
                }
            }.show()
        }

        // Send failures show an alert but keep the screen open, so the user's edits are kept for
        // another try.
        if (loadingStatus == LoadingStatus.SEND_FAILURE) {
            alert(
                R.string.popup_text_generic_error,
                R.string.popup_title_generic_error
            ).show()
        }

        if (loadingStatus == LoadingStatus.SEND_CONNECTION_FAILURE) {
            alert(R.string.popup_text_network_error, R.string.popup_title_network_error)
                .show()
        }

        // Authentication failures are handed to Navigator, and this screen shows no alert for
        // them.
        if (loadingStatus == LoadingStatus.AUTHENTICATION_FAILURE) {
            Navigator.handleAuthenticationFailure(this)
        }

        if (loadingStatus == LoadingStatus.SEND_SUCCESS) {
            // The callback runs before it is replaced, so a success emission is consumed once; the
            // callback may finish the activity or start another one.
            pendingAction.invoke()
            pendingAction = ClearSendCallback
        }
    }

    /**
     * pendingAction is set before save, so a SEND_SUCCESS that save reports right away already
     * finds the callback. Only the three validation exceptions are caught and turned into errors;
     * any other exception propagates.
     */
    private fun saveUser(
        sendAfter: Boolean = false,
        action: () -> Unit = DefaultCallback
    ) {
        try {
            pendingAction = action
            viewModel.save(sendAfter)
        } catch (e: EditUserInfoViewModel.MissingPictureException) {
            showMissingPictureError()
        } catch (e: EditUserInfoViewModel.MissingNameException) {
            showNameError()
        } catch (e: EditUserInfoViewModel.PhoneFormatException) {
            showPhoneFormatError()
        }
    }

    /**
     * Any of the five request codes with RESULT_OK reloads the user from the view model; a
     * cancelled child screen leaves the current state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (
            resultCode == Activity.RESULT_OK &&
            listOf(
                CREATE_FREELANCE_PROFESSION_REQUEST_CODE,
                CREATE_EMPLOYEE_PROFESSION_REQUEST_CODE,
                EDIT_FREELANCE_PROFESSION_REQUEST_CODE,
                EDIT_EMPLOYEE_PROFESSION_REQUEST_CODE,
                PICTURE_REQUEST_CODE
            ).contains(requestCode)
        ) {
            viewModel.reload()
        }
    }

    /**
     * Read-only mode and the sidebar are applied once per creation; observing stateData last ties
     * rendering to this activity's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user)
        setSupportActionBar(findViewById(ResourceIds.editUserToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        applyReadOnlyMode()
        bindSidebar()

        viewModel.stateData.observe(this, this::onUserLoaded)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_user, menu)
        return true
    }

    /**
     * Up navigation behaves like the back button, and the accept action saves before leaving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_accept -> {
                // The keyboard is hidden before saving so it does not stay open over the loading
                // view.
                KeyboardUtils.hideKeyboard(this)
                saveUser {
                    // After a successful save, a changed job opens PostEditionActivity (skipped
                    // when profileId is null) and closes this screen; otherwise the user detail
                    // screen is started with its parent stack.
                    if (viewModel.hasJobChanged()) {
                        viewModel.stateData.value?.data?.profileId?.let {
                            PostEditionActivity.start(this, it)
                        }
                        finish()
                    } else {
                        TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(UserDetailActivity.currentUserIntent(this))
                            .startActivities()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Detaches every listener and watcher that onResume attaches, so no edits or clicks reach the
     * view model while paused; the two methods must stay in step.
     */
    override fun onPause() {
        super.onPause()
        findViewById<FloatingActionButton>(ResourceIds.editUserPictureButton).setOnClickListener(null)
        findViewById<TextInputEditText>(ResourceIds.editUserFirstNameEditText).removeTextChangedListener(nameWatcher)
        findViewById<TextInputEditText>(ResourceIds.editUserSurnameEditText).removeTextChangedListener(surnameWatcher)
        findViewById<TextInputEditText>(ResourceIds.editUserPhoneEditText).removeTextChangedListener(phoneWatcher)
        findViewById<AppCompatButton>(ResourceIds.editUserAddFreelanceButton).setOnClickListener(null)
        findViewById<AppCompatButton>(ResourceIds.editUserAddEmployeeButton).setOnClickListener(null)
        findViewById<AppCompatButton>(ResourceIds.editUserEditProfessionButton).setOnClickListener(null)
        findViewById<AppCompatButton>(ResourceIds.editUserDeleteProfessionButton).setOnClickListener(null)
        findViewById<View>(ResourceIds.editUserLoadingView).visibility = View.GONE
    }

    /**
     * Accept is shown for every status except SENDING and LOADING, including when stateData has no
     * value yet.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_accept)?.let {
            it.isVisible = listOf(
                LoadingStatus.SENDING,
                LoadingStatus.LOADING
            ).contains(viewModel.stateData.value?.status)
                .not()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Watchers are attached here, after onCreate has started observing, and removed again in
        // onPause.
        findViewById<FloatingActionButton>(ResourceIds.editUserPictureButton).setOnClickListener { openPictureEditor() }
        findViewById<TextInputEditText>(ResourceIds.editUserFirstNameEditText).addTextChangedListener(nameWatcher)
        findViewById<TextInputEditText>(ResourceIds.editUserSurnameEditText).addTextChangedListener(surnameWatcher)
        findViewById<TextInputEditText>(ResourceIds.editUserPhoneEditText).addTextChangedListener(phoneWatcher)
        findViewById<AppCompatButton>(ResourceIds.editUserAddFreelanceButton).setOnClickListener { onFreelanceButtonClick() }
        findViewById<AppCompatButton>(ResourceIds.editUserAddEmployeeButton).setOnClickListener { onEmployeeButtonClick() }
        findViewById<AppCompatButton>(ResourceIds.editUserEditProfessionButton).setOnClickListener { onEditProfessionClick() }
        findViewById<AppCompatButton>(ResourceIds.editUserDeleteProfessionButton).setOnClickListener { onDeleteClick() }
    }

    /**
     * Request codes are consecutive: picture 1, create freelance 2, create employee 3, edit
     * freelance 4, edit employee 5, so each child screen can be told apart in onActivityResult.
     */
    companion object {
        private const val PICTURE_REQUEST_CODE = 1
        private const val CREATE_FREELANCE_PROFESSION_REQUEST_CODE = PICTURE_REQUEST_CODE + 1
        private const val CREATE_EMPLOYEE_PROFESSION_REQUEST_CODE = CREATE_FREELANCE_PROFESSION_REQUEST_CODE + 1
        private const val EDIT_FREELANCE_PROFESSION_REQUEST_CODE = CREATE_EMPLOYEE_PROFESSION_REQUEST_CODE + 1
        private const val EDIT_EMPLOYEE_PROFESSION_REQUEST_CODE = EDIT_FREELANCE_PROFESSION_REQUEST_CODE + 1

        /**
         * Returns a plain intent with no extras; the screen reads the user id from the session.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, EditUserActivity::class.java)
        }

        fun startFromActivity(activity: Activity) {
            activity.startActivity<EditUserActivity>()
        }

        /**
         * Does nothing when the fragment is not attached, because activity is then null.
         */
        fun startFromFragment(fragment: Fragment) {
            fragment.activity?.startActivity<EditUserActivity>()
        }
    }
}
