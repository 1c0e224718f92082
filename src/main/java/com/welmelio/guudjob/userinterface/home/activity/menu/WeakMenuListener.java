/*
 * Forwards navigation events from the side menu's child fragments to
 * SideMenuFragment.notifyNavigation.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.os.Bundle;

import com.welmelio.guudjob.userinterface.home.activity.HomeMenuListener;

import java.lang.ref.WeakReference;

import navigation.NavigationListener;

// Holds the fragment weakly so child fragments don't keep it alive.
class WeakMenuListener implements NavigationListener {

  private final WeakReference<SideMenuFragment> fragmentRef;

  WeakMenuListener(SideMenuFragment fragment) {
    this.fragmentRef = new WeakReference<>(fragment);
  }

  @Override
  public void onNavigationItem(HomeMenuListener.MenuSection section, Bundle params) {
    // Once the fragment has been collected, get returns null and the event is dropped.
    SideMenuFragment fragment = fragmentRef.get();
    if (fragment != null) {
      fragment.notifyNavigation(section, params);
    }
  }
}
