/*
 * A fragment in which the user sets how many invitations to send and writes a message for the user
 * given by the "userId" argument. send validates both fields, then builds an InvitationActions
 * request with its success and failure callbacks and sends it. The sending flag is set before each
 * request and cleared in either callback, so a second tap while a request is out does nothing. The
 * host gets onInvitationCreated through the view passed to setView.
 */
package ratings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.actions.InvitationActions
import com.welmelio.guudjob.R
import failure.FailureType

/**
 * Invites a colleague (the user of the "userId" argument) to ask others for ratings: how many
 * invitations and a message. Once the server has taken it, the points earned are shown and the
 * view is told.
 */
class AskForRatingsPresenter : Fragment() {

    interface AskForRatingsView {
        fun onInvitationCreated()
    }

    /**
     * The host sets this with setView. While it is null, a created invitation only shows the
     * toast.
     */
    private var invitationView: AskForRatingsView? = null
    private var sending = false

    fun setView(view: AskForRatingsView?) {
        invitationView = view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_internal_invitation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.internalInvitationSendButton).setOnClickListener { send() }
    }

    private fun send() {
        val root = requireView()
        val countInput = root.findViewById<EditText>(R.id.internalInvitationCount)
        val commentInput = root.findViewById<EditText>(R.id.internalInvitationComment)
        // Text that is not a number, or an empty field, becomes 0 and so gets the count error. For
        // example, "abc" gives 0.
        val count = countInput.text.toString().toIntOrNull() ?: 0
        val comment = commentInput.text.toString().trim()
        // This runs after the fields are read, so a tap during a send returns without marking any
        // field.
        if (sending) return
        if (count < 1) {
            countInput.error = getString(R.string.internal_invitation_count_error)
            return
        }
        // The comment is trimmed, so a message of only spaces counts as empty. It is checked only
        // once the count is valid, so at most one field shows an error.
        if (comment.isEmpty()) {
            commentInput.error = getString(R.string.internal_invitation_comment_error)
            return
        }
        sending = true
        // USER_ID is set by newInstance. A fragment made any other way throws here.
        InvitationActions().createInvitation(requireArguments().getString(USER_ID)!!, count, comment)
            .onSuccess { points -> onCreated(points) }
            .onFailure { failure -> onFailed(failure) }
            .send()
    }

    private fun onCreated(points: Int) {
        sending = false
        // The plural form and the number shown both follow points; for example, 5 gives the "5"
        // form of plus_points. If the fragment is detached, the toast is skipped but the view is
        // still told.
        context?.let { Toast.makeText(it, resources.getQuantityString(R.plurals.plus_points, points, points), Toast.LENGTH_LONG).show() }
        invitationView?.onInvitationCreated()
    }

    private fun onFailed(failure: FailureType) {
        sending = false
        // Only a network failure gets the network message; every other FailureType shows the
        // generic error.
        val message = if (failure == FailureType.NETWORK) R.string.popup_text_network_error else R.string.popup_text_generic_error
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    companion object {
        private const val USER_ID = "userId"

        fun newInstance(userId: String) = AskForRatingsPresenter().apply {
            arguments = Bundle().apply { putString(USER_ID, userId) }
        }
    }
}
