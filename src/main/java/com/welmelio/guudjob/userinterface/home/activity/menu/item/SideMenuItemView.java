/*
 * Draws one side menu entry, an icon, a label and a notification marker, inflated from
 * view_side_menu_item into this layout. Values start from XML attributes and can be changed
 * through setCount and setText, each of which redraws all three parts from the stored text, icon
 * and count.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.R;

import java.util.Locale;

import app.resources2.StyleableIds;

public class SideMenuItemView extends LinearLayout {

  @BindView(R.id.side_menu_item_icon) ImageView iconView;
  @BindView(R.id.side_menu_item_text) TextView textView;
  @BindView(R.id.side_menu_item_notification_marker) View notificationMarkerView;

  private String text;
  private Drawable icon;
  private int count;

  public SideMenuItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.view_side_menu_item, this);

    text = "";

    // In the layout editor the styled attributes are not read, so the item shows its empty default
    // text.
    if (!isInEditMode()) {
      readAttributes(context, attrs);
    }
    // Binding must come before refreshViews, which uses the bound views.
    ButterKnife.bind(this);
    refreshViews();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.sideMenuItemAttrs);

    if (a != null) {
      icon = a.getDrawable(1);
      text = a.getString(2);
      count = a.getInt(0, 0);
      a.recycle();
    }
  }

  private void updateIcon() {
    // The icon is hidden when none was given or when Guudjob.hidesMenuIcons() returns true.
    if (icon == null || Guudjob.hidesMenuIcons()) {
      iconView.setVisibility(View.GONE);
    } else {
      iconView.setImageDrawable(icon);
      iconView.setVisibility(View.VISIBLE);
    }
  }

  private void updateMarker() {
    notificationMarkerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
  }

  private void updateText() {
    // A positive count is appended in parentheses, so text Messages with count 3 shows Messages
    // (3); zero or less shows the text alone and updateMarker hides the marker.
    textView.setText(count > 0
        ? String.format(Locale.getDefault(), "%s (%d)", text, count)
        : text
    );
  }

  private void refreshViews() {
    updateIcon();
    updateText();
    updateMarker();
  }

  public void setCount(int count) {
    this.count = count;
    refreshViews();
  }

  public void setText(String text) {
    this.text = text;
    refreshViews();
  }
}
