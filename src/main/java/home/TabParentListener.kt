package home

/**
 * The home screen as its tab pages see it.
 */
interface TabParentListener {
    /** Shows or hides the home's tab strip. */
    fun setTabsVisible(visible: Boolean)

    /** Told by a page once it shows; hasOwnTabs is true when the page brings its own tab strip. */
    fun onChildFragmentShown(hasOwnTabs: Boolean)
}
