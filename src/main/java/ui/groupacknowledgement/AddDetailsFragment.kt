/*
 * Shows the profiles the host activity has selected, a count of them and a group name field, and
 * passes removals and the final name back to the host. The host activity must implement
 * AddDetailsListener, which onAttach checks; the lazy adapter and selectedProfiles both read from
 * that listener, so neither may be touched before attach. onViewCreated wires the list, the count
 * and the prefilled name. The helper methods use view!!, so they only work between onCreateView
 * and onDestroyView.
 */
package ui.groupacknowledgement

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import app.extensions.showToast
import app.resources2.ResourceIds
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.R

/**
 * This fragment lets the user name a group of selected profiles and submit it.
 */
class AddDetailsFragment : Fragment(), SelectedProfilesAdapter.SelectionListener {

    /**
     * Implemented by the host activity, which owns the selection LiveData, the name and the group
     * id; the fragment only reads these and forwards removals and submits.
     */
    interface AddDetailsListener {

        fun onProfileRemoved(profile: Profile2)

        fun onSubmit(name: String)

        fun getSelectedLiveData(): MutableLiveData<ArrayList<Profile2>>

        fun getName(): String?

        fun getGroupId(): String?
    }

    companion object Factory {

        fun newInstance(): AddDetailsFragment {
            // The bundle carries no values, because every input comes through the listener.
            val args = Bundle()

            val fragment = AddDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter by lazy {
        // The flag is true exactly when the host reports no group id; it is evaluated once, on the
        // first access from setupRecycler.
        SelectedProfilesAdapter(this, listener.getGroupId() == null)
    }

    private val selectedProfiles by lazy {
        // This is the host's own LiveData, so each read of value sees the host's current list
        // rather than a copy.
        listener.getSelectedLiveData()
    }

    /**
     * Assigned in onAttach; both lazy properties depend on it being set first.
     */
    private lateinit var listener: AddDetailsListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked, not the passed context, and a host that does not implement the
        // interface stops the attach with a RuntimeException.
        if (activity !is AddDetailsListener) {
            throw RuntimeException("must implement GroupAcknowledgmentAddDetailsFragment.Listener")
        }
        listener = activity as AddDetailsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_acknowledgement_add_details, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_group_acknowledgement_add_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only action_next is consumed here; any other item falls through to the default handling.
        if (item.itemId == R.id.action_next) {
            submitGroup()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        updateCountText()
        // The field is filled only when the host returns a non-null name; inside apply, this is
        // that name.
        listener.getName()?.apply {
            view.findViewById<TextInputEditText>(ResourceIds.nameView).setText(this)
        }
    }

    /**
     * Called by [SelectedProfilesAdapter] when a profile is removed from the selection.
     * At least two profiles must stay selected.
     */
    override fun onProfileRemoved(profile: Profile2) {
        // With 3 selected, 3 > 2, so the removal goes ahead and leaves 2; with 2, or a null list
        // counted as 0, the toast is shown instead. The count is then re-read from the LiveData,
        // so it shows whatever the host did in onProfileRemoved.
        if (selectedProfiles.value?.size ?: 0 > 2) {
            listener.onProfileRemoved(profile)
            adapter.removeProfile(profile)
            updateCountText()
        } else {
            showToast(R.string.group_acknowledgement_please_select_profiles)
        }
    }

    private fun setupRecycler() {
        val recyclerView = view!!.findViewById<RecyclerView>(ResourceIds.selectedRecyclerView)
        recyclerView.adapter = adapter
        // The list is handed over once; later changes to the LiveData are not observed here.
        adapter.setProfiles(selectedProfiles.value)
    }

    private fun submitGroup() {
        val name = view!!.findViewById<TextInputEditText>(ResourceIds.nameView).text.toString()
        // Only an empty string is rejected; a name of spaces passes unchanged.
        if (name.isEmpty()) {
            showToast(R.string.group_acknowledgement_submit_group_name)
        } else {
            listener.onSubmit(name)
        }
    }

    private fun updateCountText() {
        val countText = view!!.findViewById<TextView>(ResourceIds.countTextView)
        val size = selectedProfiles.value?.size ?: 0
        countText.text = getString(R.string.group_acknowledgement_people_count, size)
    }
}
