package com.welmelio.guudjob.userinterface.home.activity;

import android.os.Bundle;

import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment;

import java.lang.ref.WeakReference;

/**
 * Forwards side-menu events to HomeActivity. If the activity is gone, events are dropped silently.
 * HomeActivity creates a new instance on every onResume and detaches it in onPause.
 */
public class HomeMenuListener implements SideMenuFragment.MenuListener {

    private final WeakReference<HomeActivity> activityRef;

    /**
     * @param activity HomeActivity. It is only weakly referenced.
     */
    HomeMenuListener(HomeActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onBadgeCountChanged(int howManyNotifications) {
        // Update the Toolbar navigation icon.
        HomeActivity activity = activityRef.get();
        if (activity != null) {
            activity.setNavigationIcon(howManyNotifications);
        }
    }

    @Override
    public void onNavigationItem(MenuSection section, Bundle communication) {
        // Switch to the view corresponding to the item selected in the side menu.
        HomeActivity activity = activityRef.get();
        if (activity != null) {
            activity.navigateToMenuSection(section, communication);
        }
    }


    /**
     * Sections of the side menu.
     */
    public static enum MenuSection {
        /**
         * navigateToMenuSection has one case per constant, so any new constant needs a case there
         * or selecting it will only close the drawer.
         */
        ACKNOWLEDGEMENTS,
        COMMUNICATION,
        SUGGESTIONS,
        FEEDBACK,
        ONBOARDINGS,
        TRAININGS,
        PENDING_SURVEYS
    }
}
