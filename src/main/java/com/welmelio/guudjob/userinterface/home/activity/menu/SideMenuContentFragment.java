/*
 * Builds the side menu's product sections, its settings entry and its link list, then shows or
 * hides them as product data arrives. onCreateView connects each section view to a MenuSection,
 * which is reported to the NavigationListener. It also connects the settings entry to the settings
 * screen and the link list to one LinkAdapter that lasts as long as the fragment. updateContent
 * then sets each section's visibility from the products' show flags and replaces the links. It
 * does nothing until the view exists.
 */
package com.welmelio.guudjob.userinterface.home.activity.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.MenuLink;
import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.home.activity.HomeMenuListener.MenuSection;
import com.welmelio.guudjob.userinterface.home.activity.menu.item.SideMenuItemView;
import com.welmelio.guudjob.userinterface.setting.SettingsActivity;

import java.util.List;

import app.sidemenu.LinkAdapter;

import navigation.NavigationListener;

/**
 * The sections of the side menu, one for each product of the user's company, the settings, and the
 * company's links below them.
 */
public class SideMenuContentFragment extends Fragment {

  /**
   * The listener may be set before or after the view is created, because each click reads it at
   * tap time. While it is null, section taps do nothing.
   */
  private NavigationListener listener;
  /**
   * The adapter is created with the fragment, not with the view, so the last links set are still
   * there when the view is re-created and given this same adapter.
   */
  private final LinkAdapter linkAdapter = new LinkAdapter();

  public static SideMenuContentFragment newInstance() {
    return new SideMenuContentFragment();
  }

  public void setListener(NavigationListener listener) {
    this.listener = listener;
  }

  /**
   * Null products (menu not loaded yet) leave the menu as it is.
   */
  @SuppressWarnings("unchecked")
  public void updateContent(User user, SidebarAvailableProducts products, boolean showLinks, List links) {
    // Before onCreateView, or after the view is destroyed, the update is dropped, not queued. It
    // has to be sent again once the view exists.
    View view = getView();
    if (view == null || products == null) {
      return;
    }
    show(view, R.id.side_menu_communication, products.getCommunication().getShow());
    // Acknowledgements appears if either product is shown. For example, recognition off and review
    // on still shows it.
    show(view, R.id.side_menu_acknowledgements, products.getRecognition().getShow() || products.getReview().getShow());
    show(view, R.id.side_menu_feedback, products.getPerformanceEvaluation().getShow());
    show(view, R.id.side_menu_pending_surveys, products.getAvailablePushSurveys().getShow());
    show(view, R.id.side_menu_trainings, products.getKeepLearning().getShow());
    show(view, R.id.side_menu_onboardings, products.getOnboarding().getShow());
    show(view, R.id.side_menu_suggestions, products.getSuggestionBox().getShow());
    // The raw List is cast without a check, so an element that is not a MenuLink fails only where
    // it is read as one. With showLinks false the adapter is emptied even if links has items.
    linkAdapter.setItems(showLinks ? (List<MenuLink>) links : java.util.Collections.<MenuLink>emptyList());
  }

  private void show(View view, int id, boolean visible) {
    // Hidden sections use GONE, not INVISIBLE, so they take up no space in the menu.
    view.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void bind(View view, int id, final MenuSection section) {
    SideMenuItemView item = view.findViewById(id);
    item.setOnClickListener(v -> {
      if (listener != null) {
        // Every section reports a null second argument, so the MenuSection is the only thing that
        // tells the sections apart.
        listener.onNavigationItem(section, null);
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_side_menu_content, container, false);
    bind(view, R.id.side_menu_communication, MenuSection.COMMUNICATION);
    bind(view, R.id.side_menu_acknowledgements, MenuSection.ACKNOWLEDGEMENTS);
    bind(view, R.id.side_menu_feedback, MenuSection.FEEDBACK);
    bind(view, R.id.side_menu_pending_surveys, MenuSection.PENDING_SURVEYS);
    bind(view, R.id.side_menu_trainings, MenuSection.TRAININGS);
    bind(view, R.id.side_menu_onboardings, MenuSection.ONBOARDINGS);
    bind(view, R.id.side_menu_suggestions, MenuSection.SUGGESTIONS);
    // Settings opens directly rather than through the listener, so it works even when no listener
    // is set.
    view.findViewById(R.id.side_menu_settings).setOnClickListener(v -> SettingsActivity.Companion.launch(this));
    RecyclerView links = view.findViewById(R.id.side_menu_links);
    links.setLayoutManager(new LinearLayoutManager(getContext()));
    links.setAdapter(linkAdapter);
    return view;
  }
}
