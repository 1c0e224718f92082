package com.welmelio.guudjob.userinterface.globalsearch

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.SearchConfiguration

import api.ErrorResource
import api.LoadingResource
import api.Resource
import api.SuccessResource

import app.company.search.CompanySearchFragment
import app.usersearch2.UserSearchFragment
import app.extensions.showToast
import app.extensions.observeWith
import app.globalsearch.CompanySearchViewModel
import twittersearch.TwitterSearchFragment
import permission.PermissionRequest

/**
 * Search results pane.
 *
 * We try to look for a user location to offer local results.
 * If that is possible, the location is stored in the view model and passed to the children
 * fragments, which use it when they request their own results.
 *
 * The parent passes search queries through [onQueryTextSubmit] down to any children
 * that are currently handling results.
 */
class SearchResultsFragment : Fragment() {

    /**
     * Resolved in onAttach from the host activity first, then the parent fragment. Any other host
     * throws, so the members below are never read before attach.
     */
    interface Listener {
        fun onSearchError()

        val isGuestMode: Boolean
        val searchMode: UserSearchFragment.SearchMode

        val permissionRequester: PermissionRequest
    }

    companion object {
        fun createInstance(): SearchResultsFragment {
            return SearchResultsFragment()
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this)
            .get(CompanySearchViewModel::class.java)
    }

    private lateinit var listener: Listener
    private val locationClient by lazy {
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    /**
     * These tags must match the ones passed when each child is added. The add methods use these
     * lookups to skip adding a second copy.
     */
    private val companyFragment: CompanySearchFragment?
        get() = childFragmentManager.findFragmentByTag("companySearchFragment") as? CompanySearchFragment

    private val twitterFragment: TwitterSearchFragment?
        get() = childFragmentManager.findFragmentByTag("twitterSearchContainer")
                as? TwitterSearchFragment

    private val userFragment: UserSearchFragment?
        get() = childFragmentManager.findFragmentByTag("userSearchFragment") as? UserSearchFragment

    private fun showGenericError() {
        showToast(R.string.popup_text_generic_error)
        listener.onSearchError()
    }

    private fun showProgress() {
        requireView().findViewById<NestedScrollView>(R.id.globalSearchResultsContainer).setVisibility(View.INVISIBLE)
        requireView().findViewById<ProgressBar>(R.id.loadingIndicator).setVisibility(View.VISIBLE)
    }

    private fun showResults(configuration: SearchConfiguration) {
        requireView().findViewById<NestedScrollView>(R.id.globalSearchResultsContainer).setVisibility(View.VISIBLE)
        requireView().findViewById<ProgressBar>(R.id.loadingIndicator).setVisibility(View.GONE)

        // Add search fragments.
        if (!listener.isGuestMode) {
            // Guest mode never gets a company list. The same stored location value feeds both
            // children.
            addCompanyFragment(viewModel.state.value)
        }
        addUserFragment(viewModel.state.value)

        // The Twitter pane is skipped in guest mode even when the configuration allows it.
        if (configuration.showTwitter) {
            // Add the twitter feed
            addTwitterFragment()
        }
    }

    private fun handleState(resource: api.Resource) {
        when (resource) {
            is api.SuccessResource ->
                showResults(resource.data as SearchConfiguration)
            is api.ErrorResource ->
                showGenericError()
            is api.LoadingResource, is api.Failure, is api.Loading ->
                showProgress()
        }
    }

    /**
     * A second success, such as after the view is recreated, finds the existing child and adds
     * nothing. A null pair gives the child null coordinates.
     */
    private fun addCompanyFragment(apiResult: Pair<Double, Double>?) {
        // Check if we already have a company fragment. If we do, don't add anything
        if (companyFragment != null) {
            return
        }
        // Add the company search fragment
        childFragmentManager.beginTransaction()
            .replace(R.id.globalSearchCompanies,
                               CompanySearchFragment.newInstance(apiResult?.first, apiResult?.second), "companySearchFragment")
            .commit()
    }

    private fun requestLocationPermission() {
        // DENIED and CANCELLED both store a null location, so children get no coordinates. Any
        // other result is ignored.
        listener.permissionRequester.getResult().observeWith(viewLifecycleOwner) {
            when (it) {
                PermissionRequest.PermissionResult.GRANTED -> fetchLocation()
                PermissionRequest.PermissionResult.DENIED -> setLocation(null)
                PermissionRequest.PermissionResult.CANCELLED -> setLocation(null)
                else -> ""
            }
        }
        // Called after the observer is registered, so no result can arrive before something is
        // listening.
        listener.permissionRequester.setActivity(requireActivity() as AppCompatActivity)
    }

    private fun addTwitterFragment() {
        if (listener.isGuestMode) {
            // Don't add twitter fragment in guest mode
            return
        }
        // Check whether we already added a twitter fragment, if we have, don't create a new one
        if (twitterFragment != null) {
            return
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.globalSearchTwitter,
               TwitterSearchFragment.newInstance(isSummary = true),
               "twitterSearchContainer")
            .commit()
    }

    private fun addUserFragment(apiResult: Pair<Double, Double>?) {
        // Check if we already have a user fragment. If we do, don't create a new one
        if (userFragment != null) {
            return
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.globalSearchUsers,
               UserSearchFragment.newInstance(apiResult?.first,
                                              apiResult?.second,
                                              listener.searchMode),
               "userSearchFragment")
            .commit()
    }

    // Fetch the device location. It is used as the base for the company and user fragments
    @SuppressLint("MissingPermission")
    private fun fetchLocation() {
        // Both callbacks end in setLocation. The second stores null rather than leaving the value
        // unset.
        locationClient.lastLocation.addOnSuccessListener { setLocation(it) }
            .addOnFailureListener { setLocation(null) }
    }

    /**
     * Latitude goes in first and longitude in second; the add methods read them in that order. For
     * example, 40.4 and -3.7 give Pair(40.4, -3.7). A null location stores null.
     */
    fun setLocation(location: Location?) {
        // We need to set the location here after we receive it.
        viewModel.state.value = location?.let { Pair(it.latitude, it.longitude) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)   
        when {
            // If both the activity and the parent fragment implement Listener, the activity wins.
            activity is Listener -> listener = activity as Listener
            parentFragment is Listener -> listener = parentFragment as Listener
            else -> throw RuntimeException("Parent must implement SearchResultsFragment.Listener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_results, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Hides the spinner so a pending load does not leave it showing after the fragment
        // resumes.
        requireView().findViewById<ProgressBar>(R.id.loadingIndicator).setVisibility(View.GONE)
    }

    /**
     * A null text is forwarded unchanged. Only children already added receive it, so a query sent
     * before results are shown is dropped.
     */
    fun onQueryTextSubmit(text: String?) {
        // Search any open fragments
        companyFragment?.search(text)
        userFragment?.search(text)
        twitterFragment?.search(text)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Bound to the view lifecycle so the observer is removed with the view. Null values are
        // skipped.
        viewModel.results.observe(viewLifecycleOwner) { (it as? api.Resource)?.let(::handleState) }
        // Now find out what permissions to request
        requestLocationPermission()
    }

    override fun onDestroyView() {
        super.onDestroyView()     
    }
}
