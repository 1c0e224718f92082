/*
 * Hosts the side menu as two child fragments, a header and a content list, and redraws them from
 * SideMenuPresenter's cached data. The presenter's state objects call refreshViews and
 * notifyBadgeCount, while reloadMenu asks the current state whether a load may start. Child
 * fragments report navigation through WeakMenuListener wrappers that are installed on resume and
 * cleared on pause, so navigation reaches the outer MenuListener only while this fragment is
 * resumed.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.home.activity.HomeMenuListener;

public class SideMenuFragment extends OldPresenterFragment {

  public interface MenuListener {
    void onNavigationItem(HomeMenuListener.MenuSection section, Bundle params);

    void onBadgeCountChanged(int count);
  }

  /**
   * Outer receiver of navigation and badge events; while it is null, both notify methods drop
   * their events.
   */
  private MenuListener listener;

  private SideMenuContentFragment createContentFragment() {
    SideMenuContentFragment fragment = SideMenuContentFragment.newInstance();
    fragment.setListener(new WeakMenuListener(this));

    return fragment;
  }

  private SideMenuHeaderFragment createHeaderFragment() {
    SideMenuHeaderFragment fragment = SideMenuHeaderFragment.newInstance();
    fragment.setListener(new WeakMenuListener(this));

    return fragment;
  }

  private SideMenuContentFragment findContentFragment() {
    return (SideMenuContentFragment) getChildFragmentManager().findFragmentByTag("contentFragment");
  }

  private SideMenuHeaderFragment findHeaderFragment() {
    return (SideMenuHeaderFragment) getChildFragmentManager().findFragmentByTag("headerFragment");
  }

  private SideMenuPresenter getPresenter() {
    return (SideMenuPresenter) presenter;
  }

  public static SideMenuFragment newInstance() {
    return new SideMenuFragment();
  }

  private void addContentFragment() {
    // The tag check keeps a second copy from being added when the child fragment manager already
    // holds this child, for example one it restored after the view was recreated.
    if (findContentFragment() == null) {
      getChildFragmentManager().beginTransaction()
          .replace(R.id.side_menu_content_container, createContentFragment(), "contentFragment")
          .commit();
    }
  }

  private void setContentListener(WeakMenuListener listener) {
    SideMenuContentFragment fragment = findContentFragment();
    if (fragment != null) {
      fragment.setListener(listener);
    }
  }

  private void addHeaderFragment() {
    if (findHeaderFragment() == null) {
      getChildFragmentManager().beginTransaction()
          .replace(R.id.side_menu_header_container, createHeaderFragment(), "headerFragment")
          .commit();
    }
  }

  private void setHeaderListener(WeakMenuListener listener) {
    SideMenuHeaderFragment fragment = findHeaderFragment();
    if (fragment != null) {
      fragment.setListener(listener);
    }
  }

  private void updateContent() {
    SideMenuContentFragment fragment = findContentFragment();
    // The child is absent until its add transaction has run, because commit does not execute at
    // once; in that case the update is skipped.
    if (fragment != null) {
      SideMenuPresenter presenter = getPresenter();
      fragment.updateContent(presenter.getUser(), presenter.getProducts(),presenter.hasSidebarFlag(), presenter.getSidebarItems());
    }
  }

  private void updateHeader() {
    SideMenuHeaderFragment fragment = findHeaderFragment();
    if (fragment != null) {
      fragment.updateHeader(getPresenter().getUser());
    }
  }

  void notifyBadgeCount(int count) {
    if (listener != null) {
      listener.onBadgeCountChanged(count);
    }
  }

  void notifyNavigation(HomeMenuListener.MenuSection section, Bundle params) {
    // A null section is dropped rather than forwarded, while params may be null and is passed
    // through as is.
    if (listener != null && section != null) {
      listener.onNavigationItem(section, params);
    }
  }

  /**
   * A load starts only when the presenter's current state allows it; while a load is running the
   * request is ignored.
   */
  public void reloadMenu() {
    getPresenter().refresh();
  }

  public void setListener(MenuListener listener) {
    this.listener = listener;
  }

  /**
   * Called by the presenter's states each time a state is applied; header first, then content,
   * both reading the presenter's cached fields.
   */
  void refreshViews() {
    updateHeader();
    updateContent();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_side_menu, container, false);

    addHeaderFragment();
    addContentFragment();

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();

    // Detaching the listeners stops child clicks from navigating while paused; onResume installs a
    // fresh wrapper.
    setHeaderListener(null);
    setContentListener(null);
  }

  @Override
  public void onResume() {
    super.onResume();

    // One wrapper is shared by both children and holds this fragment only weakly.
    WeakMenuListener listener = new WeakMenuListener(this);
    setHeaderListener(listener);
    setContentListener(listener);
  }

  @Override
  protected BasePresenter createPresenter() {
    // getPresenter casts the presenter field to SideMenuPresenter, so this must keep returning
    // that type.
    return new SideMenuPresenter(getActivity());
  }
}
