/*
 * Receives content shared from other apps and lets a logged-in user pick a room to turn it into an
 * idea. onCreate turns away users who are not logged in, then observes the room list and load
 * state of a view model, reads the shared text or image URI from the incoming intent and wires the
 * share button. Loaded rooms fill a spinner whose selection enables the button. A click hands the
 * chosen room id, together with the stored text and URI, to SubmitIdeaActivity, while forbidden or
 * failed loads show a toast and close the screen.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Room
import idea.RoomsViewModel
import idea.RoomsViewModel.LoadState
import app.rooms.RoomSpinnerAdapter
import session.AppSession

class CreateIdeaFromSharedContent : AppCompatActivity() {

    /**
     * Scoped to this activity, so the same instance survives configuration changes; the plain
     * factory requires RoomsViewModel to have a no-argument constructor.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelProvider.NewInstanceFactory())
            .get(RoomsViewModel::class.java)
    }

    /**
     * handleShareIntent sets at most one of these two, and for any other action or type both stay
     * null and are passed on as null.
     */
    private var sharedUri: Uri? = null
    private var sharedText: String? = null

    /**
     * The selected item is cast to Room, so the spinner's adapter must hold Room items, which
     * populateRooms arranges.
     */
    private fun onSubmitClicked(view: View) {
        findViewById<AppCompatSpinner>(R.id.roomsSpinner)
            .selectedItem
            .let { singleSelectedItem ->
                singleSelectedItem as Room
            }
            .let { selected ->
                SubmitIdeaActivity.startFromShare(
                    this,
                    selected.id,
                    sharedText,
                    sharedUri
                )
            }
    }

    private fun populateRooms(rooms: List<Room>) {
        // With an empty list only a toast is shown; the spinner gets no adapter and the screen
        // stays open.
        if (rooms.isEmpty()) {
            Toast.makeText(this, R.string.no_room_available_to_share, Toast.LENGTH_LONG)
                .show()
        }
        else {
            findViewById<AppCompatSpinner>(R.id.roomsSpinner)
                .let { spinner ->
                    spinner.adapter = RoomSpinnerAdapter(
                        this,
                        rooms
                    )
                    // The share button follows the selection: it is enabled once a room is
                    // selected and disabled when the selection is cleared.
                    spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // A selection has been made,
                            // enable the button
                            findViewById<AppCompatButton>(R.id.shareButton)
                                .isEnabled = true
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                            // Disable the button if there is no selected content
                            findViewById<AppCompatButton>(R.id.shareButton)
                                .isEnabled = false
                        }
                    }
                }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        findViewById<FrameLayout>(R.id.loadingStack)
            .visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun onRoomsLoaded(rooms: List<Room>) {
        populateRooms(rooms)
    }

    private fun onLoadStateChanged(state: LoadState) {
        renderLoadState(state)
    }

    private fun renderLoadState(state: LoadState) {
        // Idle and Success only hide the overlay, while Forbidden and Error each show their own
        // message and close the activity instead of leaving the user on a screen without rooms.
        when (state) {
            LoadState.Idle -> {
                setLoading(false)
            }
            LoadState.InProgress -> {
                setLoading(true)
            }
            LoadState.Success -> {
                setLoading(false)
            }
            LoadState.Forbidden -> {
                Toast.makeText(this, R.string.not_allowed_to_perform_action, Toast.LENGTH_LONG)
                    .show()
                finish()
            }
            LoadState.Error -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG)
                    .show()
                finish()
            }
        }
    }

    /**
     * Read the STREAM URI from receiving intent to know if user shared some content.
     * The result will be the actual [sharedUri]
     *
     * @param intent The intent whom extras will be read to get the content uri
     */
    private fun readStreamUri(intent: Intent) {
        (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let { uri ->
            sharedUri = uri
        }
    }

    /**
     * Set the member variable which store the text that has been shared.
     * The result will be the actual [sharedText]
     *
     * @param text The shared text content to store in the member
     */
    private fun setSharedText(text: String) {
        sharedText = text
    }

    private fun handleShareIntent() {
        // A null intent or any action other than ACTION_SEND is ignored, leaving both shared
        // values null.
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                // Only an exact "text/plain" type is read. Without EXTRA_TEXT, no text is kept.
                if ("text/plain" == intent.type) {
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { setSharedText(it) }
                } else if (intent.type?.startsWith("image/") == true) {
                    readStreamUri(intent)
                }
            }
        }
    }

    private fun setupSubmit() {
        findViewById<AppCompatButton>(R.id.shareButton)
            .let { btn ->
                btn.setOnClickListener { onSubmitClicked(it) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested before setContentView, because window features must be set before any content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        val appSession = AppSession.getInstance()
        // Logged-out users only get a toast, and the activity finishes without loading a layout or
        // touching the view model.
        if (appSession.isLoggedIn(this)) {
            setContentView(R.layout.activity_create_idea_from_shared_content)

            // Both observers are tied to this activity's lifecycle, so their callbacks stop once
            // it is destroyed.
            viewModel.rooms.observe(this, this::onRoomsLoaded)

            viewModel.state.observe(this, this::onLoadStateChanged)

            handleShareIntent()

            setupSubmit()

        } else {
            Toast.makeText(this, R.string.not_logged_in_to_share_content, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the loading overlay whenever the screen is paused, even while a load is still
        // running.
        setLoading(false)
    }
}
