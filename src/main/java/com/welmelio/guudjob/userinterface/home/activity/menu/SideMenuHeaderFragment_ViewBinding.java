/*
 * Connects SideMenuHeaderFragment to its header layout. The constructor looks up the picture, name
 * and two buttons in the source view, stores the picture and name in the fragment's fields, and
 * routes the three clicks to the fragment's handler methods. It keeps its own references to the
 * clickable views so that unbind can detach their listeners and drop every reference it set.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;

public class SideMenuHeaderFragment_ViewBinding implements Unbinder {
  private SideMenuHeaderFragment target;

  private View userPictureView;

  private View editButtonView;

  private View myUserButtonView;

  public SideMenuHeaderFragment_ViewBinding(final SideMenuHeaderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description string
    // in its message; castView throws if the view is not an AvatarView.
    view = Utils.findRequiredView(source, R.id.side_menu_header_user_picture, "field 'pictureView' and method 'onUserPictureClick'");
    target.pictureView = Utils.castView(view, R.id.side_menu_header_user_picture, "field 'pictureView'", AvatarView.class);
    userPictureView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserPictureClick();
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.side_menu_header_user_name, "field 'nameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.side_menu_header_edit_button, "method 'onEditButtonClick'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.side_menu_header_my_user_button, "method 'onMyUserButtonClick'");
    myUserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyUserButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    SideMenuHeaderFragment target = this.target;
    // A second unbind call fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureView = null;
    target.nameView = null;

    userPictureView.setOnClickListener(null);
    userPictureView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    myUserButtonView.setOnClickListener(null);
    myUserButtonView = null;
  }
}
