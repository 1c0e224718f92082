/*
 * Provides an inline search bar with an avatar, an icon and a content area that can be hidden. It
 * must sit inside a parent fragment that implements Listener. Once the view exists, the search
 * field is cleared and wired up. Focus gains and submitted queries, whether from the keyboard or
 * the icon, are reported to the parent, with empty text sent as null. The parent updates the bar
 * through the public setters, each of which looks up its view in the fragment's current view.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import app.resources2.ResourceIds

class SearchInplaceFragment : Fragment() {

    /**
     * Resolved on first focus or submit, not at attach time, so a parent that does not implement
     * Listener fails only then; requireParentFragment also throws when there is no parent
     * fragment.
     */
    private val listenerLazy = lazy {
        if (requireParentFragment() !is Listener) {
            throw RuntimeException("Parent must implement SearchInplaceFragment.Listener")
        }
        requireParentFragment() as Listener
    }
    private val queryListenerLazy = lazy { InplaceQueryListener(this) }

    private val listener: Listener by listenerLazy
    private val queryListener: InplaceQueryListener by queryListenerLazy

    private fun setupSearchView() {
        val searchView = requireView().findViewById<SearchView>(ResourceIds.searchView)
        searchView.setOnQueryTextListener(queryListener)
        // The field starts empty without submitting, so setup sends nothing to the parent.
        searchView.setQuery("", false)
        searchView.clearFocus()

        searchView.setOnQueryTextFocusChangeListener(this::onQueryFocusChanged)
    }

    private fun onQueryFocusChanged(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            listener.onSearchFocused()
        }
    }

    // Re-submits the current query.
    private fun onSearchIconClicked(v: View) {
        val searchView = requireView().findViewById<SearchView>(ResourceIds.searchView)
        // Passing true as the submit flag sends the current text through InplaceQueryListener on
        // to the parent.
        searchView.setQuery(searchView.query, true)
    }

    /**
     * This setter and the ones below use requireView, so they throw if called before onCreateView
     * or after the view is destroyed.
     */
    fun showAvatar(avatarItem: AvatarItem) {
        requireView().findViewById<AvatarView>(ResourceIds.avatarView)
            .item = avatarItem
    }

    fun setQueryHint(hint: String) {
        requireView().findViewById<SearchView>(ResourceIds.searchView)
            .setQueryHint(hint)
    }

    fun setIcon(icon: Drawable?) {
        requireView().findViewById<ImageView>(ResourceIds.iconView)
            .setImageDrawable(icon)
    }

    /**
     * GONE takes the layout out of measurement as well as out of sight.
     */
    fun setContentVisible(visible: Boolean) {
        requireView().findViewById<ConstraintLayout>(ResourceIds.inplaceLayout)
            .visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setGroupVisible(visible: Boolean) {
        requireView().findViewById<Group>(ResourceIds.inplaceGroup).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_inplace, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSearchView()

        requireView().findViewById<ImageView>(ResourceIds.iconView).setOnClickListener(this::onSearchIconClicked)
    }

    class InplaceQueryListener(
        private val fragment: SearchInplaceFragment
    ) : SearchView.OnQueryTextListener {

        // An empty query is submitted as null.
        override fun onQueryTextSubmit(query: String): Boolean {
            fragment.listener.onQueryTextSubmit(query.ifEmpty { null })
            // The nullable view is used here, so a submit arriving when the view is gone does not
            // throw.
            fragment.view?.findViewById<SearchView>(ResourceIds.searchView)
                ?.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
    }

    companion object {}

    interface Listener {
        fun onSearchFocused()

        fun onQueryTextSubmit(query: String?)
    }
}
