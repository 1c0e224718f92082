/*
 * Drives a full-search screen. When location is enabled app-wide it asks for fine location and
 * hands the resulting coordinates, or nulls, to its SearchPresenter. When the presenter replies
 * through onLocationSearch, it adds a results fragment built by the subclass. The query comes from
 * the arguments or from the presenter's saved value and is shown in a search view kept expanded in
 * the options menu. Submitting forwards the text to the results fragment, and collapsing the view
 * calls the dismiss listener. Subclasses supply the results fragment and the title, subtitle and
 * hint strings.
 */
package app.search2

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import app.extensions.observeWith
import app.presenter.BaseFragment
import app.resources2.ResourceIds
import app.search.SearchFragment
import app.usersearch2.UserSearchFragment.SearchMode
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import permission.PermissionRequest
import permission.PermissionRequest.PermissionResult

/**
 * A fragment presenting full search screen.
 */
abstract class FullSearchFragment<T> : BaseFragment(),
    LocationSearchView,
    MenuItem.OnActionExpandListener,
    SearchView.OnQueryTextListener {

    companion object SearchArgs {
        /**
         * Builds the arguments that the query and search mode properties below read back; the mode
         * defaults to GLOBAL.
         */
        fun createArgs(query: String?, searchMode: SearchMode = SearchMode.GLOBAL): Bundle {
            return Bundle().apply {
                putString("query", query)
                putSerializable("searchMode", searchMode)
            }
        }
    }

    /**
     * Created lazily because requireContext works only once the fragment is attached.
     */
    private val locationClientProvider: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireContext())
    }

    private val locationClient: FusedLocationProviderClient get() = locationClientProvider

    private val queryProvider: String? by lazy {
        arguments?.getString("query")
    }

    private val initialQuery: String? get() = queryProvider

    private val searchModeProvider: SearchMode by lazy {
        arguments?.getSerializable("searchMode") as? SearchMode ?: SearchMode.GLOBAL
    }

    private val searchMode: SearchMode get() = searchModeProvider

    private val permissionProvider by lazy {
        PermissionRequest(
            permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            message = getString(R.string.explanation_location_permission)
        )
    }

    private val permissionHelper: PermissionRequest get() = permissionProvider

    private var searchMenuItem: MenuItem? = null

    private var searchView: SearchView? = null

    private var dismissListener: SearchDismissListener? = null

    interface SearchDismissListener {
        fun dismiss()
    }

    /**
     * Relies on the presenter being the SearchPresenter returned by createPresenter; the cast
     * fails otherwise.
     */
    private val viewModelProvider: SearchPresenter by lazy {
        getSearchViewModel(this)
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(initialQuery)
    }

    private fun getSearchViewModel(fragment: FullSearchFragment<T>): SearchPresenter {
        return fragment.presenter as SearchPresenter
    }

    private val viewModel: SearchPresenter get() = viewModelProvider

    protected abstract fun createFragment(lat: Double?, lng: Double?, query: String?, searchMode: SearchMode): SearchFragment<*>

    /**
     * Only reached after the permission result is GRANTED, hence the lint suppression.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        locationClient.lastLocation
            .addOnSuccessListener { onLocationReceived(it) }
            .addOnFailureListener { onLocationFailed(it) }
    }

    private fun onPermissionGranted() {
        fetchLastLocation()
    }

    private fun onLocationReceived(location: Location?) {
        // The last known location can be null, e.g. when the device has no fix yet; both
        // coordinates are then passed as null.
        notifyLocation(location?.latitude, location?.longitude)
    }

    /**
     * A failed lookup is treated the same as having no location.
     */
    private fun onLocationFailed(exception: Exception) {
        notifyLocation(null, null)
    }

    fun setDismissListener(listener: SearchDismissListener?) {
        dismissListener = listener
    }

    private fun findSearchResultsFragment() =
        childFragmentManager.findFragmentByTag("searchFragment") as? SearchFragment<*>

    override fun onLocationSearch(lat: Double?, lng: Double?, query: String?) {
        // Keeps a second results fragment from being added when the fragment is restored or the
        // action is applied again. The presenter is told the search is ready either way.
        if (findSearchResultsFragment() == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, createFragment(lat, lng, query, searchMode), "searchFragment")
                .commit()
        }
        viewModel.notifySearchReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Every path ends in updateLocation, so the presenter gets a location, possibly null,
        // whether permission is granted, denied or cancelled, or location is off. A null result
        // means no answer yet, so nothing happens.
        if (Guudjob.isLocationEnabled()) {
            permissionHelper.getResult().observeWith(this) { result ->
                when (result) {
                    PermissionResult.GRANTED -> onPermissionGranted()
                    PermissionResult.DENIED -> notifyLocation(null, null)
                    PermissionResult.CANCELLED -> notifyLocation(null, null)
                    null -> Unit
                }
            }
            permissionHelper.setFragment(this)
            permissionHelper.request()
        }
        else {
            notifyLocation(null, null)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.full_search, menu)
        searchMenuItem = menu.findItem(R.id.action_search)
        // Expanded before the expand listener is attached, so the screen opens straight into the
        // search field.
        searchMenuItem?.expandActionView()
        searchMenuItem?.setOnActionExpandListener(this)
        searchView = searchMenuItem?.actionView as? SearchView
        searchView?.apply {
            setupSearchView(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_full_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Collapsing the search view, e.g. with back, closes the screen through the listener,
        // which the activity clears while paused.
        dismissListener?.dismiss()
        // Returning false keeps the view from collapsing; the screen is dismissed instead.
        return false
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Does nothing while no results fragment is shown yet. Returning false lets the SearchView
        // run its default submit handling.
        findSearchResultsFragment()?.updateQuery(query)
        searchView?.clearFocus()
        return false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the helper can emit GRANTED, DENIED or CANCELLED to the observer
        // set up in onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun notifyLocation(lat: Double?, lng: Double?) {
        viewModel.updateLocation(lat, lng)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateHints()
    }

    private fun updateHints() {
        // Runs after the view exists, because requireView throws before onCreateView returns.
        requireView().findViewById<TextView>(ResourceIds.txtSearchTitle).text = getString(titleRes)
        requireView().findViewById<TextView>(ResourceIds.txtSearchSubtitle).text = getString(subtitleRes)
    }

    @get:StringRes
    protected abstract val titleRes: Int

    @get:StringRes
    protected abstract val subtitleRes: Int

    @get:StringRes
    protected abstract val queryHintRes: Int

    private fun setupSearchView(view: SearchView) {
        view.setQueryHint(getString(queryHintRes))
        initialQuery?.let {
            view.setQuery(it, false)
        }
        // The presenter's saved query is applied after the initial one, so it wins when both are
        // set, e.g. after recreation.
        viewModel.savedQuery?.let {
            view.setQuery(it, false)
        }
        view.setOnQueryTextListener(this)
    }

}
