/*
 * Drawer toggle for the home screen that also reloads the side menu each time the drawer finishes
 * opening. It reaches the activity through a weak reference and skips the reload once the activity
 * has been collected.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.ref.WeakReference;

class HomeDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Weak, so the toggle, while registered as a drawer listener, does not on its own keep the
     * activity reachable.
     */
    private final WeakReference<HomeActivity> activityRef;

    HomeDrawerToggle(HomeActivity activity,
                     DrawerLayout drawerLayout,
                     Toolbar toolbar,
                     int openDrawerContentDescRes,
                     int closeDrawerContentDescRes) {

        // The two string resources are the accessibility descriptions for the open and closed
        // drawer states.
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes,
                closeDrawerContentDescRes);

        // The activity is only weakly referenced.
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        // Reload the side menu whenever the drawer opens.
        HomeActivity activity = activityRef.get();
        if (activity != null) {
            activity.refreshSideMenu();
        }
    }

}
