/*
 * Connects SideMenuItemView's icon, text and marker fields to the views of the source layout,
 * throwing if any id is missing or has the wrong type. unbind clears those three fields and throws
 * if it is called a second time.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;

public class SideMenuItemView_ViewBinding implements Unbinder {
  private SideMenuItemView target;

  public SideMenuItemView_ViewBinding(SideMenuItemView target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.side_menu_item_icon, "field 'iconView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.side_menu_item_text, "field 'textView'", TextView.class);
    target.notificationMarkerView = Utils.findRequiredView(source, R.id.side_menu_item_notification_marker, "field 'notificationMarkerView'");
  }

  @Override
  public void unbind() {
    SideMenuItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.textView = null;
    target.notificationMarkerView = null;
  }
}
