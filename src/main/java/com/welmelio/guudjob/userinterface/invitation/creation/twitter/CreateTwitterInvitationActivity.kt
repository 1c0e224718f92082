/*
 * Lets the user rate and comment on a Twitter user, submits the invitation through
 * InvitationViewModel, and then shows the tweet composer followed by a success screen. A send tap
 * validates the form locally and passes a valid invitation to the view model. Each Resource
 * emitted on viewModel.result is then dispatched to the sending, success or error UI. On success
 * the composer, or the success screen directly when there is no Twitter session, is launched at
 * most once, guarded by a flag saved across recreation. Returning from the composer opens the
 * success screen, and returning from that screen finishes the activity.
 */
package com.welmelio.guudjob.userinterface.invitation.creation.twitter

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.android.models.TwitterUser
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.userinterface.invitation.success.InvitationSuccessActivity
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import app.extensions.dismissKeyboard
import app.extensions.observeWith
import app.util.ErrorReporter
import app.util.JobTypeMapper
import invitation.InvitationValidator
import invitation.InvitationViewModel
import kotlinx.android.synthetic.main.activity_create_twitter_invitation.*
import org.jetbrains.anko.startActivity
import model.Invitation

class CreateTwitterInvitationActivity: AppCompatActivity() {
    companion object {
        /**
         * Distinct codes let onActivityResult tell the composer's return apart from the success
         * screen's return.
         */
        private const val CREATE_TWEET_REQUEST_CODE = 1
        private const val INVITATION_SUCCESS_REQUEST_CODE = 2

        private const val USER_EXTRA = "user"
        private const val HAS_ALREADY_STARTED_COMPOSER_EXTRA = "hasAlreadyStartedComposer"

        fun start(fragment: Fragment, user: TwitterUser) {
            with(fragment) {
                activity?.startActivity<CreateTwitterInvitationActivity>(
                    USER_EXTRA to user
                )
            }
        }
    }

    /**
     * A required extra supplied by start(); if it is absent, the first access throws.
     */
    private val user: TwitterUser by lazy {
        intent.getParcelableExtra(USER_EXTRA)!!
    }

    private val logTag by lazy { javaClass.simpleName }
    private val logger by lazy { ErrorReporter }

    private val minCommentLength by lazy { resources.getInteger(R.integer.min_length_comment) }

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(InvitationViewModel::class.java)
    }

    /**
     * Set once the composer or success screen has been launched, so seeing the same success result
     * again after recreation does not start it a second time.
     */
    private var hasAlreadyStartedComposer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_twitter_invitation)

        // A fresh start has no saved state, so the flag defaults to false.
        hasAlreadyStartedComposer = savedInstanceState?.getBoolean(HAS_ALREADY_STARTED_COMPOSER_EXTRA) ?: false

        // Only Resource values are dispatched; any other emitted value is ignored.
        viewModel.result.observeWith(this) {
            (it as? Resource)?.dispatchTo(this)
        }

        setupToolbar()
        showUserInfo()
        setupSendButton()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showUserInfo() {
        userInfoText.text = getString(R.string.create_twitter_invitation_user_template, user.name, user.handle)
    }

    private fun setupSendButton() {
        rateButton.setOnClickListener{
            sendInvitation()
        }
    }

    /**
     * Both the rate button and the send menu action end here. A valid form clears the comment
     * error and hands the invitation to the view model, whose outcome comes back through result. A
     * missing rating shows a toast, and a short comment shows an inline error naming the minimum
     * length.
     */
    private fun sendInvitation() {
        dismissKeyboard()
        // Inside this block `this` is the built TwitterInvitation, not the activity, so the
        // validator and viewModel.invitation both receive the invitation.
        with(buildInvitation()) {
            val validator = InvitationValidator(this, minCommentLength)
            try {
                validator.validate()
                showCommentError(null)
                viewModel.invitation.value = this
            } catch (failure: NoRatingSelectedFailure) {
                showSelectRatingError()
                showCommentError(null)
            } catch (failure: TooShortCommentFailure) {
                showCommentError(getString(R.string.create_twitter_invitation_too_short_comment_error_template, minCommentLength))
            }
        }
    }

    private fun buildInvitation() = TwitterInvitation(
        user = user,
        rating = JobTypeMapper.toOrdinal(ratingSelector.value),
        comment = commentInput.text.toString()
    )

    private fun showSelectRatingError() {
        Toast
            .makeText(this, R.string.create_twitter_invitation_select_rating_error, Toast.LENGTH_LONG)
            .show()
    }

    private fun showCommentError(error: String?) {
        commentLayout.error = error
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_twitter_invitation, menu)
        // Hides the send action while the view model reports an error; the state handlers call
        // invalidateOptionsMenu so that this runs again.
        menu.findItem(R.id.action_send)?.isVisible = viewModel.isNotError
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_send -> {
                sendInvitation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Success starts the composer flow, and an error restores the button and reports the problem.
     * Failure is handled as the in-progress state and shows the sending UI; any other Resource
     * type is ignored.
     */
    private fun Resource.dispatchTo(activity: CreateTwitterInvitationActivity) {
        when(this) {
            is SuccessResource -> activity.onInvitationCreated(data as Invitation)
            is ErrorResource -> activity.showSendError(error)
            is Failure -> activity.showSending()
            else -> {}
        }
    }

    /**
     * Restores the rate button from its sending state before moving on to the composer.
     */
    private fun onInvitationCreated(response: Invitation) {
        invalidateOptionsMenu()
        rateButton.isEnabled = true
        rateButton.text = getString(R.string.create_twitter_invitation_rate_button)
        startTweetComposer(response)
    }

    /**
     * A connection error only shows a network toast; any other DataException also goes to the
     * error reporter.
     */
    private fun showSendError(error: DataException) {
        invalidateOptionsMenu()
        rateButton.isEnabled = true
        rateButton.text = getString(R.string.create_twitter_invitation_rate_button)
        when (error) {
            is ConnectionException ->
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            else -> {
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                logger.logError(logTag, error)
            }
        }
    }

    private fun showSending() {
        invalidateOptionsMenu()
        rateButton.isEnabled = false
        rateButton.text = getString(R.string.create_twitter_invitation_sending_button)
    }

    private fun startTweetComposer(response: Invitation) {
        // Once something has been launched, repeated success states start nothing.
        if (hasAlreadyStartedComposer) return

        val session = TwitterCore.getInstance().sessionManager.activeSession
        // Without an active Twitter session the tweet step is logged and skipped, going straight
        // to the success screen.
        if (session == null) {
            logger.logError(logTag, Exception("cannot start composer because there is no Twitter session"))
            showSuccessScreen()
        } else {
            // The tweet text fills the template with the rated user's handle and the text returned
            // in the created invitation.
            startActivityForResult(
                ComposerActivity.Builder(this)
                    .session(session)
                    .text(getString(R.string.create_twitter_invitation_tweet_template,
                        user.handle, response.text)
                    )
                    .createIntent(),
                CREATE_TWEET_REQUEST_CODE
            )
        }
        // This flag is set once the composer or the success screen has been launched.
        // onSaveInstanceState keeps it across recreation.
        hasAlreadyStartedComposer = true
    }

    private fun showSuccessScreen() {
        // Points come from the latest success result; if result is not a success, holds no
        // Invitation, or has no points, 0 is passed, so 15 points stays 15.
        val points = (viewModel.result.value as? SuccessResource)?.data
            .let { it as? Invitation }
            ?.points
        InvitationSuccessActivity.start(
            activity = this@CreateTwitterInvitationActivity,
            results = INVITATION_SUCCESS_REQUEST_CODE,
            points = points?.toInt() ?: 0,
            name = user.name
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // resultCode is not checked, so both a posted and a cancelled tweet lead to the
            // success screen.
            CREATE_TWEET_REQUEST_CODE -> { showSuccessScreen() }
            // Any return from the success screen finishes this activity.
            INVITATION_SUCCESS_REQUEST_CODE -> { finishActivity() }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun finishActivity() {
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(HAS_ALREADY_STARTED_COMPOSER_EXTRA, hasAlreadyStartedComposer)
    }
}
