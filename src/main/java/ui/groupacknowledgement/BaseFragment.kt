/*
 * Final review step of a group recognition, built over a view cache that subclasses supply through
 * clearViewCache and findViewCached. The host activity must implement Listener, which supplies the
 * group name, the chosen profiles, an edited group's id and earlier choices, and handles
 * navigation. A GroupAcknowledgementViewModel loads the reasons offered, holds the reason, comment
 * and privacy picked, and sends them. Sending needs a chosen reason and a non-blank comment. It
 * then creates the recognition, or updates it when the listener gives a group id, and on success
 * hands control back to the listener.
 */
package ui.groupacknowledgement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResource
import api.Failure
import api.SuccessResource
import app.zendalor.Profile2
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration

/**
 * The last step of a group recognition: the group and its people, then the reason, comment and
 * privacy. Sending creates the recognition, or saves the one edited.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The host activity implements this; the fragment casts requireActivity() to it, so any other
     * host fails with a ClassCastException.
     */
    interface Listener {
        fun navigateHomeIfNoEdit()
        fun showCreateFragment()
        fun getReason(): String?
        val comment: String?
        fun isPrivate(): Boolean
        fun getName(): String?
        fun getGroupId(): String?
        fun getSelectedLiveData(): MutableLiveData<ArrayList<Profile2>>
    }

    abstract fun clearViewCache()

    abstract fun findViewCached(id: Int): View?

    private val listener get() = requireActivity() as Listener

    /**
     * A null list in the listener's LiveData reads as empty.
     */
    private val profiles get() = listener.getSelectedLiveData().value.orEmpty()

    /** The reasons offered are those for recognising the first chosen profile. */
    private val viewModel by lazy {
        // first() throws if no profile is selected, so the first use of viewModel needs at least
        // one selected profile.
        ViewModelProvider(this, AcknowledgementViewModelFactory(profiles.first().id)).get(GroupAcknowledgementViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_acknowledgement_review, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewCached(R.id.groupReviewName) as TextView).text = listener.getName()
        (findViewCached(R.id.groupReviewProfiles) as RecyclerView).adapter = SelectedProfilesAdapter(null, false).apply { setProfiles(profiles) }
        // The listener's comment and privacy are copied in only on a fresh start; after
        // recreation, the widgets keep the state Android restored.
        if (savedInstanceState == null) {
            (findViewCached(R.id.groupReviewComment) as EditText).setText(listener.comment)
            (findViewCached(R.id.groupReviewPrivate) as CheckBox).isChecked = listener.isPrivate()
        }
        findViewCached(R.id.groupReviewSend)?.setOnClickListener { send() }
        // The reasons are drawn each time the view model publishes a configuration.
        viewModel.created.observe(viewLifecycleOwner) { showReasons(it) }
        viewModel.state.observe(viewLifecycleOwner) {
            if (it == GroupAcknowledgementViewModel.State.Error) toast(R.string.popup_text_network_error)
        }
    }

    private fun showReasons(configuration: CreateAcknowledgementConfiguration) {
        val group = findViewCached(R.id.groupReviewReasons) as RadioGroup
        // Clearing first keeps repeated configurations from adding the same buttons again.
        group.removeAllViews()
        configuration.awards.orEmpty().forEach { reason ->
            group.addView(RadioButton(requireContext()).apply {
                text = reason.name
                tag = reason
                // A RadioGroup tracks the checked button by id, so each generated button needs a
                // unique id for checking to be exclusive.
                id = View.generateViewId()
                // A reason already chosen in the view model wins over the listener's reason id;
                // for example, after recreation the reason picked here stays checked.
                isChecked = reason.id == (viewModel.reason.value?.id ?: listener.getReason())
            })
        }
    }

    private fun send() {
        val group = findViewCached(R.id.groupReviewReasons) as RadioGroup
        // With nothing checked, checkedRadioButtonId is -1, the lookup finds no view and the
        // reason is null.
        val reason = group.findViewById<View>(group.checkedRadioButtonId)?.tag as AcknowledgementReason?
        val comment = (findViewCached(R.id.groupReviewComment) as EditText).text.toString().trim()
        // The reason is checked before the comment, so only one toast shows, and nothing is sent.
        if (reason == null) return toast(R.string.create_acknowledgement_select_reason)
        if (comment.isEmpty()) return toast(R.string.create_acknowledgement_empty_comment)
        // The view model holds the choices before the send call, so create or update reads them
        // from there.
        viewModel.reason.value = reason
        viewModel.note.value = comment
        viewModel.anonymous.value = (findViewCached(R.id.groupReviewPrivate) as CheckBox).isChecked
        val name = listener.getName().orEmpty()
        val groupId = listener.getGroupId()
        // A null group id means a new recognition for the chosen profiles; otherwise the existing
        // group is updated under the name.
        if (groupId == null) viewModel.createAcknowledgement(name, profiles) else viewModel.updateAcknowledgement(groupId, name)
        setSending(true)
        viewModel.acknowledgementResult?.observe(viewLifecycleOwner) { result ->
            when {
                result is SuccessResource -> listener.navigateHomeIfNoEdit()
                // && binds tighter than ||, so a Failure counts only when it carries an error; in
                // that case the send button is enabled again.
                result is ErrorResource || result is Failure && result.error != null -> {
                    setSending(false)
                    toast(R.string.popup_text_generic_error)
                }
            }
        }
    }

    /**
     * Shows the progress bar and disables the send button together while a send is under way.
     */
    private fun setSending(sending: Boolean) {
        findViewCached(R.id.groupReviewProgress)?.visibility = if (sending) View.VISIBLE else View.GONE
        findViewCached(R.id.groupReviewSend)?.isEnabled = !sending
    }

    private fun toast(message: Int) = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
}
