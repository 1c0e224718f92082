package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment_ViewBinding;

public class UserNotificationsFragment_ViewBinding extends OldPresenterFragment_ViewBinding {
  private UserNotificationsFragment target;

  public UserNotificationsFragment_ViewBinding(UserNotificationsFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws if the layout lacks the id or holds a view of a different type.
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.notification_swipe_to_refresh, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noResultsView = Utils.findRequiredView(source, R.id.notifications_no_results, "field 'noResultsView'");
  }

  @Override
  public void unbind() {
    UserNotificationsFragment target = this.target;
    // A second unbind throws. The fragment nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;
    target.recyclerView = null;
    target.noResultsView = null;

    // This binding's fields are cleared before the parent's.
    super.unbind();
  }
}
