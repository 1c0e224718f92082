/*
 * Opens a user search screen built on FullSearchActivity and supplies it with a user search
 * fragment for a given initial query and search mode. The launcher always passes the mode as the
 * extra "searchMode" and adds "initialQuery" only when a query is given.
 */
package com.welmelio.guudjob.userinterface.globalsearch.user.global

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.search2.FullSearchActivity
import app.search2.FullSearchFragment
import org.jetbrains.anko.internals.AnkoInternals
import app.usersearch.UserSearchFragment
import app.usersearch2.UserSearchFragment.SearchMode

class UserFullSearchActivity : FullSearchActivity() {

    companion object UserSearchLauncher {

        fun launch(triggerer: Fragment, initialQuery: String?, searchMode: SearchMode) {
            // A null query leaves the "initialQuery" extra out entirely rather than storing a null
            // value; nothing starts if the fragment has no activity.
            if (initialQuery == null) {
                triggerer
                    .activity
                    ?.let { a ->
                        AnkoInternals.internalStartActivity(a, UserFullSearchActivity::class.java,
                            arrayOf<Pair<String, Any?>>("searchMode" to searchMode)
                        )
                    }
            } else {
                triggerer
                    .activity
                    ?.let { a ->
                        AnkoInternals.internalStartActivity(a, UserFullSearchActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "initialQuery" to initialQuery,
                                "searchMode" to searchMode
                            )
                        )
                    }
            }
        }

        /**
         * Unlike launch, this intent carries no extras, so neither a query nor a search mode is
         * set.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, UserFullSearchActivity::class.java)
        }
    }

    override fun createSearchFragment(
        initialQuery: String?,
        searchMode: SearchMode
    ): FullSearchFragment<*> {
        // Both values are passed straight to the fragment factory, and a null query is forwarded
        // unchanged.
        return UserSearchFragment.newInstance(initialQuery, searchMode)
    }
}
