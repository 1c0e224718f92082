/*
 * Hosts the main screen: a toolbar with the user's avatar plus organigrama and search buttons, a
 * drawer holding the side menu fragment, and the home fragment with its tabs. onCreate builds
 * these in a fixed order. Views are bound before any setup touches them, and the view model exists
 * before the toolbar observes the user. Each user emission updates the avatar, may open the
 * language picker or review prompt, and connects chat. Side menu taps and badge counts arrive
 * through a HomeMenuListener attached only between onResume and onPause; they become home fragment
 * tab switches and toolbar icon changes, and intents delivered later steer the home fragment the
 * same way.
 */
package com.welmelio.guudjob.userinterface.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.SidebarAvailableProducts;
import com.welmelio.guudjob.android.models.User;
import com.welmelio.guudjob.userinterface.actions.ActionsActivity;
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity;
import app.usersearch2.UserSearchFragment.SearchMode;
import com.welmelio.guudjob.userinterface.language.LanguagePickerActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.userkind.UserKindActivity;
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment;
import com.welmelio.guudjob.userinterface.views.AvatarView;

import avatar.AvatarItem;

import dialogs.DialogChecker;
import dialogs.DialogPresenter;

import home.HomeFragment;

import java.util.Collections;

import permission.PermissionRequest;

import preferences.AppPreferences;

import app.profile.AvailableProductsViewModel;
import app.profile.ViewModelFactory;

import session.AppSession;

public class HomeActivity extends AppCompatActivity implements HomeFragment.Listener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled by the unbinder in
     * onDestroy.
     */
    @BindView(R.id.home_toolbar)
    Toolbar toolbarView;

    @BindView(R.id.home_drawer_layout)
    DrawerLayout drawerLayoutView;

    @BindView(R.id.home_toolbar_user_avatar)
    AvatarView toolbarProfile;

    @BindView(R.id.btnOrganigrama)
    View btnOrganigrama;

    @BindView(R.id.btnSearch)
    View btnSearch;

    private AvailableProductsViewModel viewModel;
    private Unbinder unbinder;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Built in onCreate and handed out through getNavigator; onRequestPermissionsResult forwards
     * results to this request only.
     */
    private PermissionRequest locationPermission = null;

    /**
     * onSaveInstanceState writes this as true every time, so any restored bundle marks the actions
     * screen as already scheduled.
     */
    private static final String ACTION_BUNDLE_KEY = "actions_shown";

    /**
     * Only a fresh launch of the actions flavor schedules the screen. A null bundle counts as
     * first launch. After a rotation the restored bundle holds true under the key, so
     * isFirstLaunch is false and nothing is posted. The Handler uses the calling thread's looper
     * and starts the screen 1500 ms later.
     */
    private void scheduleActionsScreen(Bundle bundle) {
        boolean isFirstLaunch = true;
        if (bundle != null) {
            isFirstLaunch = !bundle.getBoolean(ACTION_BUNDLE_KEY, false);
        }
        if (Guudjob.isActionsFlavor() && isFirstLaunch) {
            final HomeActivity activity = this;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(activity, ActionsActivity.class));
                }
            }, 1500L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        locationPermission = new PermissionRequest(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), getString(R.string.explanation_location_permission));
        // Binding must come before setupToolbar and setupDrawer, which use the bound toolbar,
        // buttons and drawer.
        unbinder = ButterKnife.bind(this);
        checkStartupDialogs();
        // The view model must exist before setupToolbar, whose observeUser subscribes to it.
        initViewModel();
        setupToolbar();
        // The home fragment goes in before the side menu; each add is skipped when the fragment
        // manager already holds one under its tag.
        addHomeFragment();
        addSideMenuFragment();
        setupDrawer();
        // Once per launch, not again after a rotation.
        if (savedInstanceState == null) {
            UserKindActivity.Launcher.launch(this);
        }
        scheduleActionsScreen(savedInstanceState);
        requestNotificationPermission();
    }

    /**
     * The title is cleared so that only the toolbar's own views show. observeUser starts the user
     * load, and the navigation icon starts in its zero-count form until the side menu reports a
     * count.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbarView);
        setTitle("");
        observeUser();
        applyNavigationIcon(0);
        final HomeActivity activity = this;
        toolbarProfile.setOnClickListener(view -> {
            activity.onProfileClicked(view);
        });
        setupOrganigramButton();
        setupSearchButton();
    }

    /**
     * Any one of three flags hides the button: organigrama hidden, the actions flavor, or
     * organigrama disabled. The click listener is attached either way.
     */
    private void setupOrganigramButton() {
        boolean isHidden = false;
        if (Guudjob.isOrganigramaHidden()) {
            isHidden = true;
        } else if (Guudjob.isActionsFlavor()) {
            isHidden = true;
        } else if (Guudjob.isOrganigramaDisabled()) {
            isHidden = true;
        }
        btnOrganigrama.setVisibility((isHidden) ? View.GONE : View.VISIBLE);
        final HomeActivity activity = this;
        btnOrganigrama.setOnClickListener(v -> activity.onOrganigramaClicked(v));
    }

    /**
     * Only the actions flavor hides search.
     */
    private void setupSearchButton() {
        btnSearch.setVisibility((Guudjob.isActionsFlavor()) ? View.GONE : View.VISIBLE);
        final HomeActivity activity = this;
        btnSearch.setOnClickListener(v -> activity.onSearchClicked(v));
    }
    /**
     * Adds whatever the drawerToggle field holds at this point; onResume and onPause add and
     * remove the toggle through getDrawerToggle, which creates it on demand.
     */
    private void setupDrawer() {
        drawerLayoutView.addDrawerListener(drawerToggle);
    }

    /**
     * A new fragment is made only when none is found by tag, as on a fresh start; after recreation
     * the restored one stays. The launching intent's specific-view extra and communication bundle
     * go to the new fragment, while later intents are handled in onNewIntent.
     */
    private void addHomeFragment() {
        HomeFragment fragment = getHomeFragment();
        if (fragment == null) {

            fragment = HomeFragment.Companion.newInstance(getIntent().getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"), getIntent().getBundleExtra("EXTRA_COMMUNICATION_BUNDLE"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_fragment_container, fragment, "homeFragment").commit();
        }
    }

    /**
     * Once the opt-in preference is set, this returns at once. Before that, a session locale that
     * differs from the user's opens the language picker. The flag is set whether or not the picker
     * opened, so the check runs at most once until the preference is reset.
     */
    private void ensureLocaleMatches(@NonNull User user) {
        if (AppPreferences.getInstance(this).isOptInComplete()) {
            return;
        }
        // Offer the language picker when the app locale differs from the user's.
        AppSession session = AppSession.getInstance();
        String locale = session.getLocale(this);
        if (!locale.equals(user.getLocale())) {

            LanguagePickerActivity.Companion.start(this);
        }
        // OptIn is now complete.
        AppPreferences.getInstance(this).setOptInComplete(true);
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so older versions
     * skip this. A new request object is built on each call and tied to this activity before it
     * asks.
     */
    private void requestNotificationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            String permission = Manifest.permission.POST_NOTIFICATIONS;

            PermissionRequest permissionRequest = new PermissionRequest(
                    Collections.singletonList(permission),
                    getString(R.string.explanation_notifications_permission)
            );
            permissionRequest.setActivity(this);
            permissionRequest.request();
        }
    }

    /**
     * Uses the same tag lookup as the home fragment, so a restored side menu is not replaced.
     */
    private void addSideMenuFragment() {
        SideMenuFragment fragment = getSideMenuFragment();
        if (fragment == null) {
            fragment = SideMenuFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_side_menu_fragment_container, fragment, "sideMenuFragment").commit();
        }
    }

    /**
     * Passing null detaches the listener; nothing happens when the side menu fragment is absent.
     */
    private void setSideMenuListener(HomeMenuListener listener) {
        SideMenuFragment fragment = getSideMenuFragment();
        if (fragment != null) {
            fragment.setListener(listener);
        }
    }

    /**
     * Startup dialogs are shown only when the checker reports that none has been shown yet.
     */
    private void checkStartupDialogs() {
        DialogChecker checker = new DialogChecker(this);
        if (!checker.isDialogShown()) {
            new DialogPresenter(this).show();
        }
    }

    /**
     * Any count above zero picks the first drawable; zero or less picks the second.
     */
    private void applyNavigationIcon(int howManyNotifications) {

        // The menu icon with the unread mark while there is anything unread.
        toolbarView.setNavigationIcon(howManyNotifications > 0 ? 2131231085 : 2131231084);
    }

    /**
     * The observer is tied to this activity's lifecycle, and loadUser then triggers the fetch
     * whose result reaches updateUserUi, possibly more than once.
     */
    private void observeUser() {
        final HomeActivity activity = this;
        viewModel.getUser().observe(this, result -> {
            activity.updateUserUi(result);
        });
        viewModel.loadUser();
    }

    /**
     * A provider scoped to this activity returns the same view model across configuration changes.
     */
    private void initViewModel() {
        ViewModelStoreOwner owner = this;
        ViewModelProvider.Factory factory = new ViewModelFactory();
        ViewModelProvider provider = new ViewModelProvider(owner, factory);
        Class<AvailableProductsViewModel> clazz = AvailableProductsViewModel.class;
        viewModel = provider.get(clazz);
    }

    /**
     * Does nothing while the session has no sidebar products. Otherwise the user's review setting
     * is stored in the session. The opt-in prompt shows when the sidebar offers review and the
     * user's setting is still null, meaning no choice was made.
     */
    private void updateReviewSidebar(@NonNull User user) {
        AppSession appSession = AppSession.getInstance();
        SidebarAvailableProducts sidebar = appSession.getSidebarProducts();
        if (sidebar == null) {

            return;
        }
        appSession.setReviewEnabled(this, user.getReviewEnabled());
        if (sidebar.getReview().getShow() && user.getReviewEnabled() == null) {
            new ReviewOptInPrompt(this, null).show();
        }
    }

    /**
     * Created lazily and cached. onDestroy clears the field, so the next call builds a new toggle
     * on the current views.
     */
    private ActionBarDrawerToggle getDrawerToggle() {
        if (drawerToggle == null) {
            // Add the drawer button in the toolbar
            Toolbar toolbar = toolbarView;
            int resId1 = R.string.home_drawer_open;
            int resId2 = R.string.home_drawer_close;
            drawerToggle = new HomeDrawerToggle(this, drawerLayoutView, toolbar, resId1, resId2);
        }
        return drawerToggle;
    }

    /**
     * Returns null until the fragment manager holds a fragment under this tag.
     */
    private HomeFragment getHomeFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
    }

    private SideMenuFragment getSideMenuFragment() {
        return (SideMenuFragment) getSupportFragmentManager().findFragmentByTag("sideMenuFragment");
    }


    private void onProfileClicked(View view) {
        AppSession myAppSession = AppSession.getInstance();
        String userId = myAppSession.getUserId(this);
        UserDetailActivity.Companion.start(this, userId, false, null);
    }

    private void onOrganigramaClicked(View view) {
        getHomeFragment().openMainCompany();
    }

    private void onSearchClicked(View view) {
        // Without a mode extra the search runs in its GLOBAL mode.
        GlobalSearchActivity.Launcher.launch(this, SearchMode.GLOBAL);
    }



    /**
     * Null emissions are ignored. For a user, the avatar found in the toolbar gets the full name
     * and medium picture URL. The locale check and review sidebar run next. The chat token is
     * stored before the chat connection uses the same user.
     */
    private void updateUserUi(@Nullable User user) {
        if (user != null) {
            AvatarView profile = toolbarView.findViewById(R.id.home_toolbar_user_avatar);
            String fullName = user.getFullName();
            String mediumPictureUrl = user.getMediumPictureUrl();
            AvatarItem item = new AvatarItem(fullName, mediumPictureUrl);
            profile.setItem(item);
            ensureLocaleMatches(user);
            updateReviewSidebar(user);
            // The signed-in user joins the chat with the chat token the server gives with the user.
            AppPreferences.getInstance(this).setChatToken(user.getChatToken());
            chat2.ChatManager.Companion.connectUser(this, user);
        }
    }



    /**
     * Names not listed fall through and change nothing, and tabs that take a bundle get null here.
     * Callers pass only non-null names, since a switch on a null String throws.
     */
    private void navigateToSpecificView(String viewToOpen) {
        HomeFragment fragment = getHomeFragment();
        if (fragment == null) {
            return;
        }

        switch (viewToOpen) {

            case "communication":
                fragment.showCommunicationTab();
                break;

            case "available_push_surveys":
                fragment.showTitledTimeline(null);
                break;

            case "recognition":
                fragment.showSearchTabs(null);
                break;

            case "keep_learning":
                fragment.showKeepLearningTab(null);
                break;

            case "onboarding":
                fragment.showOnboardingTab(null);
                break;

            case "suggestions":
                fragment.openSuggestionFromBundle(null);
                break;

            case "performance_evaluation":
                fragment.showFeedbackTab();
                break;
        }
    }

    /**
     * Closes the drawer and resyncs the toggle icon first, then maps the section to a home
     * fragment tab; for example, TRAININGS opens the keep-learning tab with the given bundle. A
     * null section or a missing home fragment only closes the drawer.
     */
    void navigateToMenuSection(HomeMenuListener.MenuSection section, Bundle communication) {
        // Close the drawer to go to the selected section.
        if (drawerLayoutView != null) {
            drawerLayoutView.closeDrawer(GravityCompat.START);
        }
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }

        if (section != null) {
            switch (section) {

                case PENDING_SURVEYS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showTitledTimeline(communication);
                    }
                    break;

                case TRAININGS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showKeepLearningTab(communication);
                    }
                    break;

                case ONBOARDINGS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showOnboardingTab(communication);
                    }
                    break;

                case ACKNOWLEDGEMENTS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showSearchTabs(communication);
                    }
                    break;

                case FEEDBACK:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showFeedbackTab();
                    }
                    break;

                case SUGGESTIONS:
                    if (getHomeFragment() != null) {
                        getHomeFragment().openSuggestionFromBundle(communication);
                    }
                    break;

                case COMMUNICATION:
                    if (getHomeFragment() != null) {
                        getHomeFragment().showCommunicationTab();
                    }
                    break;
            }
        }
    }

    /**
     * Called on resume and, through HomeDrawerToggle, each time the drawer opens.
     */
    void refreshSideMenu() {
        SideMenuFragment fragment = getSideMenuFragment();
        if (fragment != null) {
            fragment.reloadMenu();
        }
    }

    /**
     * Entry point for HomeMenuListener's badge count.
     */
    void setNavigationIcon(int notificationCount) {
        applyNavigationIcon(notificationCount);
    }

    @Override
    public User getCurrentUser() { // getUser() is ContextWrapper's (UserHandle) in the android-all jar built against
        // Returns the view model's last published value without starting a load.
        return viewModel.getUser().getValue();
    }

    @Override
    public PermissionRequest getNavigator() {
        return locationPermission;
    }



    /**
     * Back first closes an open drawer. Otherwise the home fragment may consume it, and the
     * activity handles back only when the fragment returns false.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayoutView != null && drawerLayoutView.isDrawerOpen(GravityCompat.START)) {
            drawerLayoutView.closeDrawer(GravityCompat.START);
        } else {
            if (!getHomeFragment().onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes to redraw its icon, and getDrawerToggle creates
        // it if the field is empty.
        getDrawerToggle().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the bound views, the toggle built on them is dropped, and the analytics
        // singleton is released.
        super.onDestroy();
        unbinder.unbind();
        unbinder = null;
        drawerToggle = null;

        analytics.Analytics.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // The home-view flag takes precedence: an intent carrying both extras only refreshes home.
        if (newIntent.getBooleanExtra("EXTRA_GO_TO_HOME_VIEW", false)) {
            getHomeFragment().refreshHomeView();

        } else if (newIntent.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW") != null) {
            navigateToSpecificView(newIntent.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"));
        }
    }

    /**
     * Pairs with onResume, so the drawer toggle and the menu listener are attached only while the
     * activity is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        drawerLayoutView.removeDrawerListener(getDrawerToggle());
        setSideMenuListener(null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restore in onCreate makes the toggle icon match a drawer that was
        // restored open.
        getDrawerToggle().syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request sees these results.
        if (locationPermission != null)
            locationPermission.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is reattached and the menu reloaded on each return to the foreground, which
        // also refreshes the badge count behind the toolbar icon.
        drawerLayoutView.addDrawerListener(getDrawerToggle());
        setSideMenuListener(new HomeMenuListener(this));
        refreshSideMenu();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag is written before the superclass saves, so every saved state marks the actions
        // screen as handled.
        outState.putBoolean(ACTION_BUNDLE_KEY, true);
        super.onSaveInstanceState(outState);
    }
}
