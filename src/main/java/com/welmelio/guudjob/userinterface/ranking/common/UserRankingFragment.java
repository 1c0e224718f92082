/*
 * Shows a user's ranking list with a progress indicator and an optional more button. The "userId"
 * and "limited" arguments are read in onCreate, views and the adapter are created in onCreateView
 * and released in onDestroyView. Rendering is driven by the presenter: renderState asks its
 * current state to apply itself, which toggles progress and list visibility and, once loaded,
 * rebuilds the adapter rows through updateHeader. Row taps are handled only between onResume and
 * onPause, through a listener that holds the fragment weakly; a user row opens that user's detail,
 * and the more button opens the full ranking screen.
 */
package com.welmelio.guudjob.userinterface.ranking.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItem;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingItemFactory;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingAdapter;
import com.welmelio.guudjob.userinterface.common.adapter.ranking.RankingUserItem;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.ranking.RankingActivity;
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import app.extensions.StringUtilsKt;

import app.main.ViewUtils;

import app.timeline2.RankingClickListener;

public abstract class UserRankingFragment extends OldPresenterFragment {
    @BindView(R.id.user_ranking_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.user_ranking_progress)
    View progressView;

    @BindView(R.id.user_ranking_more_button)
    TextView moreButtonView;

    private Unbinder unbinder;

    /**
     * Null outside the view lifetime, which is why setAdapterListener and updateHeader check it
     * first.
     */
    private RankingAdapter rankingAdapter;

    /**
     * Copied from the arguments once in onCreate; onMoreClick and updateHeader use this cached
     * value.
     */
    private String userId;

    private boolean limited;

    private RankingPresenter getRankingPresenter() {
        return (RankingPresenter) presenter;
    }

    private void loadArguments() {
        userId = getUserId();
        limited = isLimited();
    }

    private void openUserDetail(String userId) {
        UserDetailActivity.Companion.createRating(this, userId, false, null);
    }

    private boolean isLimited() {
        Bundle args = getArguments();

        // A missing bundle or key gives false, so the more button stays hidden.
        return (args != null) ? args.getBoolean("limited", false) : false;
    }

    private void updateMoreButton() {
        moreButtonView.setVisibility(limited ? View.VISIBLE : View.GONE);

        // The resource string is parsed as HTML, so markup in it is rendered as formatted text.
        moreButtonView.setText(StringUtilsKt.fromHtml(getString(R.string.user_ranking_more)));
    }

    private void setupRecycler() {
        rankingAdapter = new RankingAdapter();

        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankingAdapter);
    }

    private void setAdapterListener(RankingItemListener listener) {
        if (rankingAdapter != null)
            rankingAdapter.setListener(listener);
    }

    /**
     * Missing arguments yield an empty string, never null; subclasses may override this, and
     * loadArguments picks up the override.
     */
    protected String getUserId() {
        Bundle args = getArguments();

        return (args != null) ? args.getString("userId", "") : "";
    }

    void setProgressVisible(boolean visible) {
        ViewUtils.setVisibility(progressView, visible ? View.VISIBLE : View.GONE);
    }

    void setRecyclerVisible(boolean visible) {
        ViewUtils.setVisibility(recyclerView, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void renderState() {
        super.renderState();
        // Delegates to the state object, so which views show is decided by LoadingState or
        // LoadedState.
        getRankingPresenter().getState().apply(this);
    }

    void updateHeader() {
        if (rankingAdapter != null) {
            String pointsLabel = getString(R.string.user_ranking_points);

            // Rows are rebuilt from the presenter's raw items on every call, with the fragment's
            // userId and the localized points label passed in.
            List<RankingItem> items = RankingItemFactory.create(getRankingPresenter().getItems(), userId, pointsLabel);

            rankingAdapter.setItems(items);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read before onCreateView, so updateMoreButton already sees the final
        // limited flag.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_ranking, container, false);
        // Must come before updateMoreButton and setupRecycler, which touch the bound views.
        unbinder = ButterKnife.bind(this, view);

        updateMoreButton();
        setupRecycler();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if unbound twice, so the unbinder is dropped right after use.
        unbinder.unbind();
        unbinder = null;

        // Dropping the adapter with the views turns updateHeader and setAdapterListener into
        // no-ops until the next onCreateView.
        rankingAdapter = null;
    }

    @OnClick(R.id.user_ranking_more_button)
    void onMoreClick() {
        RankingActivity.Companion.start(this, userId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Taps arriving while paused reach no listener and do nothing.
        setAdapterListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh listener is attached on every resume to pair with the removal in onPause.
        setAdapterListener(new RankingItemListener(this));
    }

    // Holds the fragment weakly so the adapter does not keep it alive.
    private static class RankingItemListener implements RankingClickListener {
        /**
         * A raw reference, hence the cast when it is read back.
         */
        private final WeakReference fragmentRef;

        private RankingItemListener(UserRankingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onItemClick(Object item) {
            // Assumes the adapter passes RankingItem instances; any other type fails with
            // ClassCastException.
            onItemClicked((RankingItem)item);
        }

        public void onItemClicked(RankingItem item) {
            UserRankingFragment fragment = (UserRankingFragment) fragmentRef.get();

            if (fragment == null)
                return;

            // Only user rows navigate; other row kinds are ignored.
            if (item instanceof RankingUserItem)
                fragment.openUserDetail(((RankingUserItem) item).getUserId());
        }
    }
}
