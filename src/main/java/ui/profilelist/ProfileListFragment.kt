/*
 * Gives BaseListFragment a ProfileListAdapter and a ProfileListPager, and the pager's load starts
 * as soon as it is created.
 */
package ui.profilelist

import adapters.ProfileListAdapter
import lists.BaseListFragment

/**
 * A [BaseListFragment] showing the list loaded by [ProfileListPager].
 */
class ProfileListFragment : BaseListFragment() {

    companion object Factory {

        fun newInstance(): ProfileListFragment {
            return ProfileListFragment()
        }
    }

    override fun createAdapter(): ProfileListAdapter {
        // context!! requires the fragment to be attached when this is called.
        return ProfileListAdapter(context!!, false)
    }

    override fun createViewModel(): ProfileListPager {
        return ProfileListPager().apply {
            load()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
