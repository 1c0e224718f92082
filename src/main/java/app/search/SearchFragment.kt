/*
 * Gives search screens a shared base: a prompt, a results list, a no-results layout and a
 * search-area button. Subclasses supply the repository, adapter, texts, readiness check and button
 * action. Arguments built by createArgs configure a SearchPresenter, which reports back through
 * setProgressVisible and setResults. isSearchReady decides whether the prompt or the results show,
 * and when a search may start. Errors show an empty result, and views are found through a per-id
 * cache cleared with the view.
 */
package app.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.fromHtml2
import app.presenter.BaseFragment
import app.resources2.ResourceIds
import app.timeline2.ItemAdapter
import app.timeline2.RankingClickListener
import com.welmelio.guudjob.R

abstract class SearchFragment<T : Any> : BaseFragment(), SearchView, RankingClickListener {

    interface SearchListener {
        fun onFocusRequested()
        fun onResultCountChanged(count: Int)
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Read from the RecyclerView on every access, so it only works while the view exists and after
     * onViewCreated has installed createAdapter's result.
     */
    @Suppress("UNCHECKED_CAST")
    private val searchAdapter: ItemAdapter
        get() = (findCachedViewById(ResourceIds.searchResults) as RecyclerView).adapter as ItemAdapter
    /**
     * Holds because createPresenter builds a SearchPresenter.
     */
    private val searchPresenter: SearchPresenter
        get() = presenter as SearchPresenter
    private val initialQuery: String? by lazy { arguments!!.getString("initialQuery") }
    /**
     * as? gives null when the key is absent; createArgs writes both coordinates or neither, so
     * both are null or both are set.
     */
    private val latitude: Double? by lazy { arguments!!.get("latitude") as? Double }
    private val longitude: Double? by lazy { arguments!!.get("longitude") as? Double }
    private var listener: SearchListener? = null

    /**
     * Ready: hide the prompt, show the list and ask for a search, which the presenter skips while
     * one is in progress. Not ready: show only the prompt.
     */
    private fun updateContentVisibility() {
        if (isSearchReady()) {
            (findCachedViewById(ResourceIds.searchPromptLayout) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ResourceIds.searchResults) as RecyclerView).visibility = View.VISIBLE
            searchPresenter.retrySearch()
        } else {
            (findCachedViewById(ResourceIds.searchPromptLayout) as LinearLayout).visibility = View.VISIBLE
            (findCachedViewById(ResourceIds.searchResults) as RecyclerView).visibility = View.GONE
            (findCachedViewById(ResourceIds.noResultsLayout) as LinearLayout).visibility = View.GONE
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showResults(results: List<Any>) {
        // The listener hears the count before the layouts change; after an error the count is 0.
        listener?.onResultCountChanged(results.size)
        if (results.isEmpty()) {
            (findCachedViewById(ResourceIds.noResultsLayout) as LinearLayout).visibility = View.VISIBLE
            (findCachedViewById(ResourceIds.resultsLayout) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedViewById(ResourceIds.noResultsLayout) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ResourceIds.resultsLayout) as LinearLayout).visibility = View.VISIBLE
            // Unchecked: the elements are not verified against T here.
            searchAdapter.items = results as List<T>
        }
    }

    // Looks a view up once and keeps it until the view hierarchy is destroyed.
    fun findCachedViewById(id: Int): View? {
        var result: View? = viewCache[id]
        if (result == null) {
            result = view?.let { it.findViewById<View>(id)?.also { viewCache[id] = it } }
        }
        return result
    }

    /**
     * Reads the lazy argument values, so the arguments must already be set; a missing "limited"
     * reads as false.
     */
    override fun createPresenter(): SearchPresenter = SearchPresenter(
            createRepository(),
            latitude,
            longitude,
            limited,
            initialQuery)

    override fun showPermissionDeniedError() {
        super.showPermissionDeniedError()
        // The empty list shows the no-results layout and reports a count of 0; the other two error
        // handlers do the same.
        setResults(listOf())
    }

    override fun showGenericError() {
        super.showGenericError()
        setResults(listOf())
    }

    override fun showNetworkError() {
        super.showNetworkError()
        setResults(listOf())
    }

    override fun setResults(value: List<Any>?) {
        // A null value is ignored and leaves the current results on screen.
        value?.let(this::showResults)
    }

    fun setListener(listener: SearchListener?) {
        this.listener = listener
    }

    fun updateQuery(query: String?) {
        // The query is always stored. A search starts only when the screen is ready and none is
        // already running.
        searchPresenter.setQuery(query, isSearchReady())
    }

    protected val limited: Boolean by lazy { arguments!!.getBoolean("limited") }

    protected abstract fun createRepository(): repository.SearchRepository
    protected abstract fun createAdapter(): ItemAdapter
    protected abstract fun onSearchAreaClicked()
    protected abstract fun isSearchReady(): Boolean
    protected abstract fun getTitleText(): String
    protected abstract fun getLocationText(): String
    protected abstract fun getInitialQueryText(): String

    /**
     * When progress is shown, both layouts are hidden. When it is hidden, only the results layout
     * comes back. SearchResultsState hides progress before calling setResults, so with an empty
     * result showResults hides the results layout again and shows no-results.
     */
    override fun setProgressVisible(visible: Boolean) {
        super.setProgressVisible(visible)
        if (visible) {
            listener?.onFocusRequested()
            (findCachedViewById(ResourceIds.resultsLayout) as LinearLayout).visibility = View.GONE
            (findCachedViewById(ResourceIds.noResultsLayout) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedViewById(ResourceIds.resultsLayout) as LinearLayout).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every request code and result; when ready, a search already in progress makes
        // the retry a no-op.
        updateContentVisibility()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_search, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * searchAdapter needs the view, so this must run before onDestroyView; both listeners come
     * back in onResume.
     */
    override fun onPause() {
        super.onPause()
        searchAdapter.listener = null
        (findCachedViewById(ResourceIds.searchAreaButton) as TextView).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        searchAdapter.listener = this
        (findCachedViewById(ResourceIds.searchAreaButton) as TextView).setOnClickListener { onSearchAreaClicked() }
    }

    /**
     * The adapter must be installed before anything reads searchAdapter. updateContentVisibility
     * runs last, so a first search starts only once the list and texts are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(ResourceIds.searchResults) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedViewById(ResourceIds.searchResults) as RecyclerView).adapter = createAdapter()
        (findCachedViewById(ResourceIds.searchResults) as RecyclerView).setHasFixedSize(true)

        (findCachedViewById(ResourceIds.titleText) as TextView).text = getTitleText()
        (findCachedViewById(ResourceIds.locationText) as TextView).text = getLocationText().fromHtml2()
        (findCachedViewById(ResourceIds.searchAreaButton) as TextView).text = getInitialQueryText()
        updateContentVisibility()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    companion object FACTORY {
        /**
         * The coordinates are stored only as a pair. For example, latitude 52.0 with a null
         * longitude stores neither, and the fragment sees both as null. A null initialQuery reads
         * back as null.
         */
        fun createArgs(
                latitude: Double?,
                longitude: Double?,
                initialQuery: String?,
                limited: Boolean): Bundle {
            val args = Bundle()
            if (latitude != null && longitude != null) {
                args.putDouble("latitude", latitude)
                args.putDouble("longitude", longitude)
            }
            args.putBoolean("limited", limited)
            args.putString("initialQuery", initialQuery)
            return args
        }
    }
}
