/*
 * Lets the user search profiles and build a selection for a group acknowledgement. Typed queries
 * are debounced and passed to ProfileSearchViewModel, whose state and results LiveData drive a
 * loading overlay, an empty-results text and the search list. Taps on results go through the host
 * activity's Listener, which owns the shared selection LiveData and decides whether a profile may
 * be added. Removals are reported to the host and mirrored in the selected list. Views are looked
 * up through a per-view cache that is emptied in onDestroyView.
 */
package ui.groupacknowledgement

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import app.zendalor.Profile2
import app.extensions.showToast
import app.resources2.ResourceIds
import app.util.KeyboardUtils

class GroupAcknowledgementSelectorFragment : Fragment(),MenuItem.OnActionExpandListener,SearchView.OnQueryTextListener, GroupProfileAdapter.ProfileClickListener,SelectedProfilesAdapter.SelectionListener {
    interface Listener {
        fun onNextPressed()
        fun getSelectedLiveData(): MutableLiveData<ArrayList<Profile2>>
        fun onProfileRemoved(profile: Profile2)
        fun canAddProfile(profile: Profile2): Boolean
    }

    companion object Factory {
        fun newInstance(): GroupAcknowledgementSelectorFragment = GroupAcknowledgementSelectorFragment().apply {
            arguments = Bundle()
        }
    }


    /**
     * Maps view ids to views found in the current view hierarchy; it is emptied when the view is
     * destroyed.
     */
    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private val viewModel by lazy { ViewModelProvider(this,
        ProfileSearchViewModelFactory()).get(ProfileSearchViewModel::class.java) }

    private val searchAdapter by lazy { GroupProfileAdapter(this) }


    private val selectedAdapter by lazy { SelectedProfilesAdapter(this) }
    /**
     * Lazy because it calls listener, which is assigned only in onAttach; reading it earlier
     * throws for the uninitialized lateinit.
     */
    private val selectedProfiles by lazy { listener.getSelectedLiveData() }
    /**
     * Main-thread handler used only for the search debounce, so clearing all its callbacks cancels
     * just pending searches.
     */
    private val handler = Handler(Looper.getMainLooper())




    private lateinit var listener: Listener

    private var searchView: SearchView? = null
    private var menuItem: MenuItem? = null

    private fun onNextClicked() {
        // Counts the host's selection, not the adapter's rows; a null value counts as 0, so with 0
        // or 1 profiles the toast shows and onNextPressed is not called.
        if ((selectedProfiles.value?.size ?: 0) < 2) {
            showToast(R.string.group_acknowledgement_please_select_profiles)
            return
        }

        listener.onNextPressed()
    }



    private fun showSearchResults(results: List<Profile2>?) {
        val showEmpty = results.isNullOrEmpty()
        (findViewCached(ResourceIds.emptyResultsText) as TextView).visibility = when(showEmpty) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        searchAdapter.setItems(results)
    }

    private fun runSearch(query: String) {
        viewModel.search(query)

    }

    private fun handleState(state: ProfileSearchViewModel.SearchState?) {
        // A null state also falls into the else branch, so it hides the overlay and shows the
        // network error toast like any state not listed.
        when (state) {
            ProfileSearchViewModel.SearchState.Idle -> setLoading(false)
            ProfileSearchViewModel.SearchState.InProgress -> setLoading(true)
            ProfileSearchViewModel.SearchState.Success -> setLoading(false)
            else -> {
                setLoading(false)
                showToast(R.string.popup_text_network_error)
            }
        }
    }

    private fun onStateChanged(state: ProfileSearchViewModel.SearchState?) = handleState(state)
    private fun onResultsChanged(results: List<Profile2>?) = showSearchResults(results)

    private fun setupLists() {
        (findViewCached(ResourceIds.searchResultsList) as RecyclerView).adapter = searchAdapter
        (findViewCached(ResourceIds.selectedProfilesList) as RecyclerView).adapter = selectedAdapter

        // Seeds the selected list once from the host's current value; later changes to that
        // LiveData are not observed here.
        selectedAdapter.setProfiles(selectedProfiles.value)
    }

    private fun configureSearchView(view: SearchView) {
        view.queryHint = getString(R.string.full_user_search_hint_premium)
        view.setOnQueryTextListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = (activity as? Listener) ?: throw RuntimeException("must implement GroupAcknowledgementSelectorFragment.Listener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.group_acknowledgement_selector, menu)

        menuItem = menu.findItem(R.id.action_search)
        menuItem?.expandActionView()
        menuItem?.setOnActionExpandListener(this)

        searchView = menuItem?.actionView as? SearchView
        searchView?.let { configureSearchView(it) }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_acknowledgement_selector, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()

    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Collapsing the search action view closes the hosting activity.
        requireActivity().finish()
        return false // Prevent collapse
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_next) {
            onNextClicked()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        setLoading(false)
    }

    override fun onQueryTextChange(query: String): Boolean {
        // Debounce: search only once typing has paused
        handler.removeCallbacksAndMessages(null)
        // Example: typing "a" then "ab" within 500 ms cancels the search for "a", so only "ab" is
        // searched, 500 ms after the last keystroke.
        handler.postDelayed({ runSearch(query) }, 500)
        return true

    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting only hides the keyboard; a search already posted by onQueryTextChange still
        // runs when its delay ends.
        KeyboardUtils.hideKeyboard(activity)
        searchView?.clearFocus()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLists()
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are added
        // again if the view is recreated.
        viewModel.state.observe(viewLifecycleOwner) { onStateChanged(it) }
        viewModel.profiles.observe(viewLifecycleOwner) { onResultsChanged(it) }

    }

    override fun onProfileClick(profile: Profile2) {
        // The host decides; when it refuses, the tap is ignored without feedback. An accepted
        // profile is added only to this adapter here.
        if(listener.canAddProfile(profile))
        selectedAdapter.addProfile(profile)
    }

    override fun onProfileRemoved(profile: Profile2) {
        listener.onProfileRemoved(profile)
        selectedAdapter.removeProfile(profile)
    }

    private fun setLoading(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        (findViewCached(ResourceIds.loadingOverlay) as FrameLayout).visibility = visibility

    }

    fun findViewCached(id: Int): View? {
        val cached = viewCache[id]
        // Only non-null views are stored, so an id missing now is looked up again next time; null
        // comes back before onCreateView or after the view is gone.
        if (cached != null) return cached

        val view = view?.findViewById<View>(id) ?: return null
        viewCache[id] = view

        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
