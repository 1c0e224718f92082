/*
 * onViewCreated restores the chosen tab, adds the bottom navigation on a fresh start and starts
 * loadProducts. When the products arrive, the strip is rebuilt from tabsFor, and either the launch
 * extras or the restored tab decide what is shown. Every route to a page goes through show, which
 * records current, moves the strip's selection and replaces the page in home_tab_container. The
 * selecting flag marks strip changes made by code, so the tab listener reacts only to the user's
 * taps.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.main.BottomNavigationFragment
import app.timeline.CommunicationTimelineFragment
import app.timeline.FeedbackTimelineFragment
import app.timeline.InternalRecognitionsFragment
import app.timeline.PushSurveyListFragment
import app.timeline.TrainingsOnboardingsFragment
import com.google.android.material.tabs.TabLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.SidebarAvailableProducts
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
import com.welmelio.guudjob.userinterface.suggestions.NewSuggestionActivity
import loaders.SideMenuDataLoader
import permission.PermissionRequest
import session.AppSession

/**
 * The home: a strip of tabs, one for each product of the user's company, over the page of the
 * chosen tab, and the bottom navigation. The side menu, the actions screen and the launch extras
 * pick a tab through the show methods.
 */
class HomeFragment : Fragment(), TabParentListener {

    /**
     * Implemented by the host activity. openMainCompany reads the current user through it and does
     * nothing when the activity is not a Listener.
     */
    interface Listener {
        fun getCurrentUser(): User?
        fun getNavigator(): PermissionRequest?
    }

    /**
     * Saved state keeps a tab by its name and reads it back with valueOf, so renaming a constant
     * makes older saved state fail to restore.
     */
    enum class Tab(val titleRes: Int) {
        COMMUNICATION(R.string.home_tab_communication),
        RECOGNITIONS(R.string.home_tab_recognitions),
        FEEDBACK(R.string.home_tab_feedback),
        PUSH_SURVEYS(R.string.home_tab_push_surveys),
        KEEP_LEARNING(R.string.home_tab_keep_learning),
        ONBOARDING(R.string.home_tab_onboarding)
    }

    companion object {
        private const val ARG_SPECIFIC_VIEW = "specific_view"
        private const val ARG_COMMUNICATION = "communication"
        private const val STATE_CURRENT = "current_tab"

        /**
         * Both values may be null. specificView picks the first page in openInitialView, and
         * communication is passed on to the communication page.
         */
        fun newInstance(specificView: String?, communication: Bundle?) = HomeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SPECIFIC_VIEW, specificView)
                putBundle(ARG_COMMUNICATION, communication)
            }
        }

        /** The tabs the products offer, in strip order; recognitions also come with the review product. */
        fun tabsFor(products: SidebarAvailableProducts): List<Tab> = listOfNotNull(
            Tab.COMMUNICATION.takeIf { products.communication.show },
            Tab.RECOGNITIONS.takeIf { products.recognition.show || products.review.show },
            Tab.FEEDBACK.takeIf { products.performanceEvaluation.show },
            Tab.PUSH_SURVEYS.takeIf { products.availablePushSurveys.show },
            Tab.KEEP_LEARNING.takeIf { products.keepLearning.show },
            Tab.ONBOARDING.takeIf { products.onboarding.show }
        )
    }

    /**
     * The tabs in the strip, in strip order, so an index here is the same as the TabLayout
     * position.
     */
    private var tabs: List<Tab> = emptyList()
    /**
     * The tab whose page is shown. It is null until the first load picks one, and again after
     * refreshHomeView.
     */
    private var current: Tab? = null
    /**
     * True while code changes the strip, so onTabSelected ignores those selections.
     */
    private var selecting = false

    /**
     * Looked up on each use; requireView throws once the view is gone.
     */
    private val tabLayout get() = requireView().findViewById<TabLayout>(R.id.home_tabs)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the tab is restored here. Its page comes back with the child fragment manager's own
        // state, and the strip is refilled when the products load.
        current = savedInstanceState?.getString(STATE_CURRENT)?.let { Tab.valueOf(it) }
        // Only on a fresh start; after recreation the fragment manager has already restored the
        // bottom navigation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_bottom_navigation_container, BottomNavigationFragment.newInstance(1))
                .commit()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tap by the user opens that tab's page with no arguments.
                if (!selecting) show(tab.tag as Tab, null)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        loadProducts()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved before a tab is chosen, so a restore then takes the initial-view path
        // again.
        current?.let { outState.putString(STATE_CURRENT, it.name) }
    }

    /**
     * The products come with the home configuration; the session keeps them for the other screens.
     * The first load opens the tab the launch extras ask for, or else the first tab.
     */
    private fun loadProducts() {
        SideMenuDataLoader(requireContext().applicationContext).load(object : SideMenuDataLoader.LoadListener {
            override fun onDataLoaded(user: User, products: SidebarAvailableProducts, showLinks: Boolean, links: List<*>) {
                // The load may finish after the view is destroyed; in that case nothing is
                // touched.
                if (view == null) return
                AppSession.getInstance().setProducts(products)
                showTabs(tabsFor(products))
                // On the first load the extras choose the page. A restored tab is only marked
                // again in the strip, since its page already exists. If that tab is no longer
                // offered, indexOf gives -1 and nothing is selected.
                if (current == null) openInitialView()
                else selectInStrip(current!!)
            }

            // Failures are ignored: the strip and the page stay as they were.
            override fun handleNetworkFailure() {}
            override fun handleFailure(reason: Exception?) {}
        })
    }

    private fun showTabs(available: List<Tab>) {
        tabs = available
        // Tabs are added with selected = false, and the flag covers anything the strip reports
        // while it is rebuilt, so rebuilding never replaces the page.
        selecting = true
        tabLayout.removeAllTabs()
        for (tab in available) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.titleRes).setTag(tab), false)
        }
        selecting = false
    }

    private fun openInitialView() {
        val communication = arguments?.getBundle(ARG_COMMUNICATION)
        // A known specificView opens its tab even when tabsFor left that tab out of the strip. An
        // unknown or missing value opens communication when its bundle is present and otherwise
        // the first tab. With no tabs at all, nothing is shown.
        when (arguments?.getString(ARG_SPECIFIC_VIEW)) {
            "communication" -> show(Tab.COMMUNICATION, communication)
            "available_push_surveys" -> showTitledTimeline(null)
            "recognition" -> showSearchTabs(null)
            "keep_learning" -> showKeepLearningTab(null)
            "onboarding" -> showOnboardingTab(null)
            "performance_evaluation" -> showFeedbackTab()
            "suggestions" -> {
                // Suggestions open a screen of their own, and the home behind it shows the first
                // tab.
                openSuggestionFromBundle(null)
                tabs.firstOrNull()?.let { show(it, null) }
            }
            else -> (if (communication != null) Tab.COMMUNICATION else tabs.firstOrNull())?.let { show(it, communication) }
        }
    }

    private fun selectInStrip(tab: Tab) {
        selecting = true
        // getTabAt(-1) gives null for a tab that is not in the strip, so nothing is selected then.
        tabLayout.getTabAt(tabs.indexOf(tab))?.select()
        selecting = false
    }

    private fun show(tab: Tab, args: Bundle?) {
        // The public show methods may be called before the view exists or after it is gone; they
        // do nothing then.
        if (view == null) return
        val page = when (tab) {
            Tab.COMMUNICATION -> CommunicationTimelineFragment.newInstance(args)
            Tab.RECOGNITIONS -> InternalRecognitionsFragment.newInstance()
            Tab.FEEDBACK -> FeedbackTimelineFragment.newInstance()
            Tab.PUSH_SURVEYS -> PushSurveyListFragment.newInstance(args?.getString("title"))
            // KEEP_LEARNING and ONBOARDING share one page class and differ only by the number
            // passed.
            Tab.KEEP_LEARNING -> TrainingsOnboardingsFragment.newInstance(2)
            Tab.ONBOARDING -> TrainingsOnboardingsFragment.newInstance(1)
        }
        current = tab
        // Marks the strip before the page is replaced. Because selecting is set during the change,
        // this does not call show again.
        selectInStrip(tab)
        // A page may have hidden the strip through setTabsVisible, and every show brings it back.
        setTabsVisible(true)
        // The tab's name is used as the fragment tag.
        childFragmentManager.beginTransaction().replace(R.id.home_tab_container, page, tab.name).commit()
    }

    fun showCommunicationTab() = show(Tab.COMMUNICATION, null)

    fun showTitledTimeline(bundle: Bundle?) = show(Tab.PUSH_SURVEYS, bundle)

    fun showSearchTabs(bundle: Bundle?) = show(Tab.RECOGNITIONS, bundle)

    fun showKeepLearningTab(bundle: Bundle?) = show(Tab.KEEP_LEARNING, bundle)

    fun showOnboardingTab(bundle: Bundle?) = show(Tab.ONBOARDING, bundle)

    fun showFeedbackTab() = show(Tab.FEEDBACK, null)

    /** The suggestion box is a form of its own; the bundle may carry its title. */
    fun openSuggestionFromBundle(bundle: Bundle?) {
        NewSuggestionActivity.open(this, bundle?.getString("title"))
    }

    /** The organigram of the user's main company, with the side menu; nothing until the user is loaded. */
    fun openMainCompany() {
        // With no Listener host or no user loaded yet, this returns without opening anything.
        val mainCompanyId = (activity as? Listener)?.getCurrentUser()?.mainCompanyId ?: return
        MainCompanyDetailActivity.startActivityFromFragment(this, mainCompanyId, showSideMenu = true)
    }

    /** Back from any tab but the first goes to the first; from the first it leaves the home. */
    fun onBackPressed(): Boolean {
        // With no tabs loaded, back is not consumed.
        val first = tabs.firstOrNull() ?: return false
        if (current == first) return false
        show(first, null)
        return true
    }

    /** Back to the first tab, with the products loaded again. */
    fun refreshHomeView() {
        // With current and both extras cleared, the reload goes through openInitialView with no
        // extras and so opens the first tab.
        current = null
        arguments?.remove(ARG_SPECIFIC_VIEW)
        arguments?.remove(ARG_COMMUNICATION)
        loadProducts()
    }

    override fun setTabsVisible(visible: Boolean) {
        // A single tab shows no strip. For example, products that offer only onboarding give one
        // tab, and the strip stays GONE.
        tabLayout.visibility = if (visible && tabs.size > 1) View.VISIBLE else View.GONE
    }

    /**
     * The 4 dp elevation is converted to pixels with the display density: 12 px at density 3.
     */
    override fun onChildFragmentShown(hasOwnTabs: Boolean) {
        // A page with its own strip sits flush under the home's one.
        tabLayout.elevation = if (hasOwnTabs) 0f else resources.displayMetrics.density * 4
    }
}
