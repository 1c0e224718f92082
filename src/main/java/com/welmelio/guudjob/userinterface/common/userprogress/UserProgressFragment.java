/*
 * Displays a user's point progress bar plus a progress indicator, reading its data from the
 * UserProgressPresenter held in the inherited presenter field. Subclasses supply the bar colors
 * and the label format for points. When the presenter reports ready, its current ProgressState is
 * applied; that toggles the indicator and may call refreshBar. Error text reaches the user through
 * setProgressMessage as a snackbar.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.views.ranking.rankingview.UserRankingView;

import app.util.SnackbarUtils;

import app.main.ViewUtils;

public abstract class UserProgressFragment extends OldPresenterFragment {

    @BindView(R.id.user_progress_bar)
    UserRankingView barView;
    @BindView(R.id.user_progress_progress)
    View progressView;

    private Unbinder binder;

    // Helpers

    private UserProgressPresenter getProgressPresenter() {
        // The cast assumes the inherited presenter is a UserProgressPresenter; any other type
        // throws ClassCastException.
        return (UserProgressPresenter) presenter;
    }

    private void setupBar() {
        // Limits are set before update so the points are drawn against current limits. With no
        // loaded progress the bar gets an empty array, 0.0 points and an empty description.
        barView.setPointLimits(getProgressPresenter().getPointLimits());
        barView.update(getProgressPresenter().getPoints(),
                getProgressPresenter().getDescription(),
                formatPointsLabel(getProgressPresenter().getPoints()),
                getBarColors());
    }

    // Interface

    protected abstract int[] getBarColors();
    protected abstract String formatPointsLabel(double points);

    void setProgressVisible(boolean isVisible) {
        ViewUtils.setVisibility(progressView, isVisible ? View.VISIBLE : View.GONE);
    }

    void setProgressMessage(String message) {
        // The snackbar is anchored on progressView, so this needs the views to be bound.
        SnackbarUtils.showSnackbar(progressView, message);
    }

    void refreshBar() {
        UserProgressPresenter presenter = getProgressPresenter();

        barView.setPointLimits(presenter.getPointLimits());
        barView.update(presenter.getPoints(),
                presenter.getDescription(),
                formatPointsLabel(getProgressPresenter().getPoints()),
                getBarColors());
    }

    // Overrides

    @Override
    protected void onPresenterReady() {
        super.onPresenterReady();
        // Each presenter state change calls onPresenterReady, so applying the state here
        // re-renders the indicator and the bar.
        getProgressPresenter().getState().apply(this);
    }

    // Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_progress, container, false);

        binder = ButterKnife.bind(this, view);
        // The bar is filled right after binding, so it shows current presenter data before any
        // state is applied.
        setupBar();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls barView and progressView, so refreshBar and setProgressVisible need a
        // live view.
        binder.unbind();
        binder = null;
    }
}
