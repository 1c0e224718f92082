package com.welmelio.guudjob.userinterface.usernotification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.jetbrains.annotations.NotNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import callbacks.NotificationActionCallback;
import decorations.SpaceItemDecoration;
import session.UserSessionManager;
import config.ConfigProvider;
import helpers.AccessibilityHelper;
import helpers.ListScrollHelper;
import helpers.ShareHelper;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity;
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.common.presenter.PresenterBase;
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity;
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity;
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity;
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity;
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity;
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Notification list with pull to refresh, paging at the end of the list, and routing from item
 * actions to other screens.
 */
public class UserNotificationsFragment extends OldPresenterFragment {

    private Unbinder unbinder;

    @BindView(R.id.notification_swipe_to_refresh)
    SwipeRefreshLayout swipeRefreshView;

    @BindView(R.id.notifications_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.notifications_no_results)
    View noResultsView;

    private NotificationAdapter adapter;
    private EndlessScrollListener scrollListener;
    private final UserSessionManager userSession = UserSessionManager.getInstance();


    /*
     ******************************************************************************
     * LIFECYCLE
     ******************************************************************************
     */

    @Override
    protected PresenterBase createPresenter() {
        // The presenter takes the activity that exists at creation time, and may take null if the
        // fragment is not attached.
        return new NotificationPresenter(getActivity());
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();

        NotificationPresenter presenter = getPresenter();
        presenter.getUpdateLiveData().observe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_notifications, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the bound view fields. The adapter and scroll listener are dropped as
        // well, so the next onCreateView builds fresh ones for the new RecyclerView.
        unbinder.unbind();
        unbinder = null;

        adapter = null;
        scrollListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 37 is the request code passed in onOpenSurvey. A successful survey closes the whole host
        // activity. Code 31 from onOpenSurveyDetail falls through to super.
        if (requestCode == 37 &&
                resultCode == Activity.RESULT_OK) {
            getActivity().finish();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refresh, paging and item-action listeners exist only while the fragment is resumed.
        // Input cannot reach a paused fragment, and onPause detaches each listener.
        setRefreshListener(new RefreshListener(getPresenter()));
        addScrollListener();
        setActionListener(new NotificationActionListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        setRefreshListener(null);
        // This must be the same instance added in onResume, or the old listener stays attached.
        // The cached instance in getScrollListener guarantees this.
        removeScrollListener();
        setActionListener(null);
    }

    /*
     ******************************************************************************
     * PUBLIC INTERFACE
     ******************************************************************************
     */

    public static Fragment newInstance() {
        return new UserNotificationsFragment();
    }

    /**
     * Posting defers the rebind until after the RecyclerView's current pass. The recyclerView
     * field must still be bound when this is called.
     */
    void postNotificationUpdate(boolean useOnlyRead) {
        AdapterUpdater updater = new AdapterUpdater(this, useOnlyRead);
        recyclerView.post(updater);
    }

    void setRefreshing(boolean isRefreshing) {
        swipeRefreshView.setRefreshing(isRefreshing);
    }

    void setNoResultsVisible(boolean isVisible) {
        noResultsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void setRecyclerVisible(boolean isVisible) {
        recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    void showMessage(String message) {
        AccessibilityHelper.announce(recyclerView, message);
    }

    /*
     ******************************************************************************
     * PRIVATE
     ******************************************************************************
     */

    /* SEQUENCING */

    private void setupViews() {
        setRefreshColors();
        setupRecyclerView();
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(getScrollListener());
    }

    private void removeScrollListener() {
        recyclerView.removeOnScrollListener(getScrollListener());
    }

    private void setRefreshListener(RefreshListener refreshListener) {
        swipeRefreshView.setOnRefreshListener(refreshListener);
    }

    private void setRefreshColors() {
        swipeRefreshView.setColorSchemeResources(R.color.primary);
    }

    private void setupRecyclerView() {
        adapter = new NotificationAdapter();
        // Changes to the items do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0));
    }

    private void setActionListener(NotificationActionListener actionListener) {
        // The adapter is null between onDestroyView and the next onCreateView, and the listener is
        // then ignored.
        if (adapter != null) {
            adapter.setActionListener(actionListener);
        }
    }


    /* NAVIGATION */

    private void openUserDetail() {
        // This opens the signed-in user's own profile, not the notification sender's.
        final String userId = ConfigProvider.getInstance().getCurrentUserId(getContext());
        UserDetailActivity.launcher.start(this, userId, false, null);
    }

    /* ACTIONS */

    private NotificationPresenter getPresenter() {
        // This cast holds because createPresenter only ever returns a NotificationPresenter.
        return (NotificationPresenter) presenter;
    }

    private EndlessScrollListener getScrollListener() {
        // The listener is created on first use and cached, so add and remove always pass the same
        // object. It is reset to null in onDestroyView.
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener(getPresenter());
        }
        return scrollListener;
    }

    private void refreshNotificationItems(boolean useOnlyRead) {
        // A posted update can run after the view is destroyed. In that case the adapter is null
        // and the update is dropped.
        if (adapter != null) {
            List<UserNotification> notificationList = getPresenter().getNotifications();
            // true shows only read notifications; false shows only unread ones.
            List<UserNotification> filteredList = useOnlyRead ?
                                                  NotificationFilter.filterRead(notificationList) :
                                                  NotificationFilter.filterUnread(notificationList);
            adapter.setItems(filteredList);
        }
    }

    private void openAcknowledgementDetail(String acknowledgementId) {
        AcknowledgementDetailActivity.launcher.start(this, acknowledgementId);
    }

    private void openEditUser() {
        // The flag is recorded before the screen is launched.
        userSession.markEditUserOpened();
        EditUserActivity.launcher.start(this);
    }

    private void openOpenRatingDetail(String ratingId) {
        OpenRatingDetailActivity.launcher.start(this, ratingId);
    }

    private void openEmailApp() {
        Intent emailIntent = new Intent(Intent.ACTION_MAIN);
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
        // This opens an email app's main screen with no draft. The chooser has no title.
        startActivity(Intent.createChooser(emailIntent, null));
    }

    private void openInternalRatingDetail(@NonNull final String ratingId) {

        final FragmentActivity activity = getActivity();
        // When the fragment is detached, getActivity returns null and the tap does nothing. The
        // extra key is a plain string shared with the receiving activity.
        if (activity != null) {
            final Intent intent = new Intent(activity, InternalRatingDetailActivity.class)
                    .putExtra("destinationParam",
                            ratingId);
            startActivity(intent);
        }

    }

    private void shareContent(String content) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ShareHelper.share(activity, content);
        }
    }

    private void openChat(String chatId) {
        ChatDetailActivity.launcher.start(this, chatId);
    }

    private void openCompanyRouter(String companyId) {
        CompanyRouterActivity.launcher.start(this, companyId, false);
    }

    /*
     ******************************************************************************
     * HELPER CLASSES
     ******************************************************************************
     */

    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Held weakly so the RecyclerView does not keep the presenter alive. Once it is collected,
         * scrolls are ignored.
         */
        private final WeakReference<NotificationPresenter> presenterRef;

        private EndlessScrollListener(NotificationPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            NotificationPresenter presenter = presenterRef.get();
            // The cast relies on the LinearLayoutManager set in setupRecyclerView. onScrolled
            // fires on every scroll step, so loadNextPage can be called many times while the list
            // stays at the bottom.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if ((presenter != null) && ListScrollHelper.isAtBottom(layoutManager)) {
                presenter.loadNextPage();
            }
        }
    }

    /**
     * Holds the presenter weakly. A pull after the presenter is collected only shows the spinner.
     */
    private static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final WeakReference<NotificationPresenter> presenterRef;

        private RefreshListener(NotificationPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onRefresh() {
            NotificationPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }

    // Rebinds the recycler with the filtered set of items
    private static class AdapterUpdater implements Runnable {
        /**
         * Held weakly so a pending post does not keep a destroyed fragment alive.
         */
        private final WeakReference<UserNotificationsFragment> fragmentRef;
        private final boolean useOnlyRead;

        private AdapterUpdater(UserNotificationsFragment fragment, boolean useOnlyRead) {
            fragmentRef = new WeakReference<>(fragment);
            this.useOnlyRead = useOnlyRead;
        }

        @Override
        public void run() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.refreshNotificationItems(useOnlyRead);
            }
        }
    }

    /**
     * Each callback resolves the fragment weakly. Taps that arrive after the fragment is collected
     * do nothing.
     */
    private static class NotificationActionListener implements NotificationActionCallback {

        private final WeakReference<UserNotificationsFragment> fragmentRef;

        private NotificationActionListener(UserNotificationsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onOpenSurveyDetail(String surveyId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Result code 31 is not matched in onActivityResult and goes to super.
                PerformanceSurveyActivity.launcher
                        .startForResult(fragment, surveyId, 31);
            }
        }

        @Override
        public void onOpenUserDetail() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openUserDetail();
            }
        }

        @Override
        public void onOpenAcknowledgement(String acknowledgementId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openAcknowledgementDetail(acknowledgementId);
            }
        }

        @Override
        public void onOpenRating(String ratingId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openOpenRatingDetail(ratingId);
            }
        }

        @Override
        public void onEditUser() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openEditUser();
            }
        }

        @Override
        public void onContactSupport() {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openEmailApp();
            }
        }

        @Override
        public void onOpenInternalRating(String ratingId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openInternalRatingDetail(ratingId);
            }
        }

        @Override
        public void onShare(String value) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.shareContent(value);
            }
        }

        @Override
        public void onOpenChat(String id) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openChat(id);
            }
        }

        @Override
        public void onOpenAgileFeedback(@NonNull String deliveryId, @NonNull String campaignId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                AgileFeedbackToDoListActivity.launcher.start(fragment, deliveryId, campaignId);
            }
        }

        @Override
        public void onOpenCompany(@NonNull String companyId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.openCompanyRouter(companyId);
            }
        }

        @Override
        public void onOpenSurvey(
                @NonNull String type, @NonNull String id,
                @NonNull String displayName,
                @Nullable String openRatingId,
                int questionCount, boolean requiresReview) {

            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Request code 37 ties this launch to onActivityResult, which finishes the
                // activity on RESULT_OK.
                PerformanceSurveyActivity.launcher
                        .start(fragment, id, type, displayName,
                                questionCount, "push", 37,
                                openRatingId, null, null, requiresReview, Collections.emptyList());
            }
        }

        @Override
        public void onOpenUrl(@NonNull String url) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onOpenIdea(@NonNull String ideaId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                final Intent intent = new Intent(fragment.getContext(), IdeaActivity.class)
                        .putExtra("idea_id_extra", ideaId);
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onOpenHomeRoom(@NonNull String roomId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The room id travels inside a nested bundle under EXTRA_COMMUNICATION_BUNDLE, not
                // as a top-level extra.
                final Bundle bundle = new Bundle();
                bundle.putString("ARG_DEFAULT_ROOM_ID", roomId);

                Intent intent = new Intent(fragment.getContext(), HomeActivity.class);
                intent.putExtra("EXTRA_COMMUNICATION_BUNDLE", bundle);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, including this one,
                // so Home becomes the only screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
            }
        }

        @Override
        public void onOpenTraining(@NotNull String trainingId) {
            UserNotificationsFragment fragment = fragmentRef.get();
            if(fragment != null) {
                Intent intent = new Intent(fragment.getContext(), TrainingActivity.class);
                intent.putExtra("trainingId", trainingId);
                fragment.startActivity(intent);
            }
        }

    }

}
