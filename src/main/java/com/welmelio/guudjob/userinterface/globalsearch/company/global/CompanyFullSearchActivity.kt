/*
 * Opens a full-screen company search. The activity supplies a CompanyFullSearchFragment seeded
 * with the query and ignores the search mode. The launcher starts it from a fragment's host
 * activity, or builds a plain intent with no extras.
 */
package com.welmelio.guudjob.userinterface.globalsearch.company.global

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

import app.search2.FullSearchActivity
import app.search2.FullSearchFragment
import app.usersearch2.UserSearchFragment
import companyfullsearch.CompanyFullSearchFragment
import org.jetbrains.anko.internals.AnkoInternals

class CompanyFullSearchActivity : FullSearchActivity() {

    override fun createSearchFragment(query: String?, searchMode: UserSearchFragment.SearchMode): FullSearchFragment<*> {
        return CompanyFullSearchFragment.newInstance(query)
    }

    companion object Launcher {
        fun start(fragment: Fragment, query: String?) {
            val queryArg = query?.let { "initialQuery" to it }
            // A null query sends no extras; otherwise the query is the single "initialQuery"
            // string extra.
            val params = queryArg?.let { arrayOf(it) } ?: arrayOf<Pair<String, String>>()
            // If the fragment is not attached to an activity, nothing is started.
            fragment.activity?.let {
                AnkoInternals.internalStartActivity(
                    it,
                    CompanyFullSearchActivity::class.java,
                    params
                )
            }
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, CompanyFullSearchActivity::class.java)
        }
    }
}
