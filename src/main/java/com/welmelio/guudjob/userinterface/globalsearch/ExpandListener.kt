package com.welmelio.guudjob.userinterface.globalsearch

import android.app.Activity
import android.view.MenuItem

/**
 * The search field is the screen: collapsing it closes the activity.
 */
class ExpandListener(private val activity: Activity) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem) = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        activity.finish()
        return false
    }
}
