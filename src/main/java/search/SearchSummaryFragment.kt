/*
 * Base screen for a search. It shows a header and a summary text, and embeds a subclass-supplied
 * SearchFragment under the tag "searchFragment". Queries go to both SearchSummaryPresenter and the
 * embedded fragment, and result counts flow back to the presenter. Clicking the summary clears the
 * search, but only between onResume and onPause. Optional coordinates are passed to both the
 * presenter and the search fragment.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.fromHtml2
import app.presenter.BaseFragment
import app.search.SearchFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.SectionHeaderView

abstract class SearchSummaryFragment<T> : BaseFragment(), SearchSummaryView, SearchFragment.SearchListener {

    companion object Factory {

        /**
         * Coordinates are stored only as a pair: if either is null, neither key is written, so
         * both read back as null.
         */
        fun createArguments(latitude: Double?, longitude: Double?): Bundle {
            val arguments = Bundle()
            if (latitude != null && longitude != null) {
                arguments.putDouble("latitude", latitude)
                arguments.putDouble("longitude", longitude)
            }
            return arguments
        }
    }

    /**
     * containsKey is checked first because getDouble returns 0.0 for a missing key, which would
     * otherwise be taken as a real coordinate.
     */
    private val latitudeArg: Double? by lazy {
        arguments?.takeIf { it.containsKey("latitude") }?.getDouble("latitude")
    }

    private val longitudeArg: Double? by lazy {
        arguments?.takeIf { it.containsKey("longitude") }?.getDouble("longitude")
    }

    private fun getLatitude(): Double? {
        return latitudeArg
    }

    private fun getLongitude(): Double? {
        return longitudeArg
    }

    private fun findSearchFragment(): SearchFragment<*>? {
        return childFragmentManager.findFragmentByTag("searchFragment") as? SearchFragment<*>
    }

    private fun getPresenter(): SearchSummaryPresenter {
        return presenter as SearchSummaryPresenter
    }

    private fun addSearchFragment() {

        // Returning early when the tagged fragment already exists keeps the one the fragment
        // manager restored after recreation, since onViewCreated runs again.
        if (findSearchFragment() != null)
            return

        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                createSearchFragment(getLatitude(), getLongitude()), "searchFragment")
            .commit()
    }

    override fun onFocusRequested() {
        getPresenter().requestFocus()
    }

    override fun createPresenter(): SearchSummaryPresenter {
        return SearchSummaryPresenter(
            getLatitude(), getLongitude())
    }

    override fun setSummaryVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden summary takes no layout space.
        requireView().findViewById<TextView>(R.id.summaryTextView).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_search_summary, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        findSearchFragment()?.setListener(null)
    }

    override fun onPause() {
        super.onPause()

        requireView().findViewById<TextView>(R.id.summaryTextView).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        // onSearchCleared runs before the presenter clears the search, so subclasses react first.
        requireView().findViewById<TextView>(R.id.summaryTextView).setOnClickListener {
            onSearchCleared()
            getPresenter().clearSearch()
        }
    }

    protected open fun onSearchCleared() {}

    /**
     * value may be null. It is passed unchanged to the presenter, and to the search fragment only
     * if that fragment has already been added.
     */
    fun search(value: String?) {
        getPresenter().setQuery(value)
        findSearchFragment()?.updateQuery(value)
    }

    override fun onResultCountChanged(count: Int) {
        getPresenter().setResultCount(count)
    }

    protected abstract fun getHeaderTitle(): String

    protected abstract fun getSummaryText(): String

    protected abstract fun createSearchFragment(latitude: Double?, longitude: Double?): SearchFragment<*>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addSearchFragment()

        requireView().findViewById<SectionHeaderView>(R.id.sectionHeaderView).headerTitle = getHeaderTitle()

        requireView().findViewById<TextView>(R.id.summaryTextView).text =
            getSummaryText().fromHtml2()
    }
}
