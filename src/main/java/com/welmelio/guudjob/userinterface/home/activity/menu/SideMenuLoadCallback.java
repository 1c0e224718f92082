/*
 * Receives the outcome of SideMenuDataLoader and hands it to SideMenuPresenter through the
 * reference kept by BaseViewPresenter, doing nothing when that reference's get returns null. Both
 * failure paths put the presenter back into its loadable state, so a later refresh can start a new
 * load instead of being ignored.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;

import java.util.List;

import app.main.BaseViewPresenter;

import loaders.SideMenuDataLoader;

class SideMenuLoadCallback extends BaseViewPresenter
    implements SideMenuDataLoader.LoadListener {

  SideMenuLoadCallback(SideMenuPresenter presenter) {
    super(presenter);
  }

  private void resetPresenterState() {
    SideMenuPresenter presenter = (SideMenuPresenter) getViewRef().get();
    if (presenter != null) {
      presenter.resetState();
    }
  }

  @Override
  public void handleNetworkFailure() {
    resetPresenterState();
  }

  @Override
  public void handleFailure(Exception ignored) {
    resetPresenterState();
  }

  @Override
  public void onDataLoaded(User user, SidebarAvailableProducts products, boolean shouldShowP4G,
      List sidebarItems) {
    SideMenuPresenter presenter = (SideMenuPresenter) getViewRef().get();
    if (presenter != null) {
      presenter.onMenuDataLoaded(user, products,shouldShowP4G, sidebarItems);
    }
  }
}
