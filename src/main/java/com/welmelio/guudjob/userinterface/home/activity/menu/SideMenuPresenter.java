/*
 * Caches the side menu's user, products, flag and item list, and drives the fragment through
 * SideMenuState objects. loadMenu switches to IdleState, which ignores refresh, and starts the
 * loader; the callback then either stores the data and switches to BadgeState with the unread
 * total, or resets to BadgeState(0). Each state switch is applied to the attached fragment at
 * once, and attachView reapplies the current state to a newly attached fragment.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.content.Context;

import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.util.List;

import loaders.SideMenuDataLoader;

import session.AppSession;

class SideMenuPresenter extends BasePresenter {

  private SideMenuState state;
  private User user;
  private SidebarAvailableProducts products;
  private boolean sidebarFlag;
  private List sidebarItems;

  SideMenuPresenter(Context context) {
    super(context);
    setState(new SideMenuState.BadgeState(0));
  }

  private SideMenuFragment getFragment() {
    return (SideMenuFragment) view;
  }

  /**
   * When no fragment is attached the state is only stored; attachView applies it later.
   */
  private void setState(SideMenuState state) {
    this.state = state;
    SideMenuFragment fragment = getFragment();
    if (fragment != null) {
      this.state.applyTo(fragment);
    }
  }

  @Override protected void attachView(OldPresenterFragment fragment) {
    super.attachView(fragment);
    state.applyTo((SideMenuFragment) fragment);
  }

  void loadMenu() {
    setState(new SideMenuState.IdleState());
    new SideMenuDataLoader().load(new SideMenuLoadCallback(this));
  }

  public SidebarAvailableProducts getProducts() {
    return products;
  }

  public List getSidebarItems() {
    return sidebarItems;
  }

  public User getUser() {
    return user;
  }

  public boolean hasSidebarFlag() {
    return sidebarFlag;
  }

  void resetState() {
    setState(new SideMenuState.BadgeState(0));
  }

  void onMenuDataLoaded(User user, SidebarAvailableProducts products,boolean sidebarFlag, List sidebarItems) {
    this.user = user;
    this.products = products;

    AppSession appSession = AppSession.getInstance();
    appSession.setProducts(products);

    this.sidebarFlag = sidebarFlag;
    this.sidebarItems = sidebarItems;
    // Expects a non-null user; the badge count is unread notifications plus unread chats, so 3 and
    // 2 give 5.
    setState(new SideMenuState.BadgeState(user.getUnreadNotifications() + user.getUnreadChats()));
  }

  void refresh() {
    state.execute(this);
  }
}
