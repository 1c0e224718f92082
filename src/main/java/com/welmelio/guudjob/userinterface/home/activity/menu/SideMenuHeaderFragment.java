/*
 * Shows the signed-in user's name and picture at the top of the side menu, and opens that user's
 * profile or the edit screen. updateHeader stores the user and fills the views only once they
 * exist. onViewCreated shows the stored user again, so a user given before the view was built, or
 * kept across a view re-creation, still appears. The ButterKnife binding made in onCreateView is
 * released in onDestroyView.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity;
import com.welmelio.guudjob.userinterface.views.AvatarView;

import avatar.AvatarItem;

import navigation.NavigationListener;

import session.AppSession;

/**
 * Top of the side menu: the user's picture and name, a link to the user's profile and one to
 * edit it.
 */
public class SideMenuHeaderFragment extends Fragment {

  /**
   * These fields are null until the view is bound. updateHeader checks only nameView and assumes
   * pictureView is bound along with it.
   */
  AvatarView pictureView;
  TextView nameView;

  private Unbinder unbinder;
  private NavigationListener listener;
  /**
   * Keeps the last user given, so onViewCreated can show it even if updateHeader ran before the
   * view existed.
   */
  private User user;

  public static SideMenuHeaderFragment newInstance() {
    return new SideMenuHeaderFragment();
  }

  public void setListener(NavigationListener listener) {
    this.listener = listener;
  }

  // A null user (menu not loaded yet) leaves the header as it is.
  public void updateHeader(User user) {
    if (user == null) {
      return;
    }
    this.user = user;
    if (nameView != null) {
      nameView.setText(user.getFullName());
      pictureView.setItem(new AvatarItem(user.getFullName(), user.getMediumPictureUrl()));
    }
  }

  void onUserPictureClick() {
    openMyProfile();
  }

  /**
   * The picture and this button lead to the same profile.
   */
  void onMyUserButtonClick() {
    openMyProfile();
  }

  void onEditButtonClick() {
    EditUserActivity.Companion.startFromFragment(this);
  }

  private void openMyProfile() {
    // The profile is opened with the session's user id, not the stored user's id, so it works even
    // before any header user is loaded.
    UserDetailActivity.Companion.startFromFragment(this, AppSession.getInstance().getUserId(requireContext()), false, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_side_menu_header, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // If no user has been stored yet, updateHeader returns at once.
    updateHeader(user);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // ButterKnife's unbind clears the bound fields, so nameView is null again and updateHeader
    // stops touching the destroyed views.
    unbinder.unbind();
  }
}
