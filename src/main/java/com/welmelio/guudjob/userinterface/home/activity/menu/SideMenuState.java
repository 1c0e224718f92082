package com.welmelio.guudjob.userinterface.home.activity.menu;

abstract class SideMenuState {

  abstract void execute(SideMenuPresenter presenter);

  void applyTo(SideMenuFragment fragment) {
    fragment.refreshViews();
  }

  // Loaded (or reset) state: a refresh starts a new load.
  static class BadgeState extends SideMenuState {

    private final int count;

    BadgeState(int count) {
      this.count = count;
    }

    @Override void execute(SideMenuPresenter presenter) {
      presenter.loadMenu();
    }

    @Override void applyTo(SideMenuFragment fragment) {
      super.applyTo(fragment);
      fragment.notifyBadgeCount(count);
    }
  }

  // Set while a load is running; refresh requests are ignored.
  static class IdleState extends SideMenuState {
    @Override void execute(SideMenuPresenter presenter) {
    }
  }
}
