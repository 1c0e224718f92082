/*
 * Loads one user's progress and keeps it, with the current ProgressState, for a
 * UserProgressFragment to render. Construction enters LoadingState and calls the subclass's
 * loadProgress, which reports back through a ProgressLoadCallback. Success stores the progress and
 * enters IdleState; network and other failures enter ErrorState and show an error message. Every
 * state change calls the fragment's onPresenterReady, which applies the state, and the getters
 * return default values while nothing has loaded.
 */
package com.welmelio.guudjob.userinterface.common.userprogress;

import android.content.Context;

import androidx.annotation.StringRes;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.UserProgress;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.List;

import app.actions.DataLoader;
import app.main.BaseViewPresenter;

public abstract class UserProgressPresenter extends BasePresenter {

    /**
     * Exposed to subclasses so loadProgress can fetch this user's progress.
     */
    protected final String userId;

    private UserProgress progress;
    private ProgressState state;

    // Helpers

    private void onProgressLoaded(UserProgress progress) {
        this.progress = progress;
        setState(new ProgressState.IdleState());
    }

    private void setState(ProgressState state) {
        this.state = state;
        // Skipped when no fragment is attached; getState still returns the stored state
        // afterwards.
        refreshFragment();
    }

    protected void showError(@StringRes int errorResId) {
        UserProgressFragment fragment = getFragment();
        if (fragment != null) {
            fragment.setProgressMessage(context.getString(errorResId));
        }
    }

    /**
     * Unboxes each limit in order, e.g. [0.0, 50.0, 100.0] becomes {0.0, 50.0, 100.0}; a null
     * element would throw NullPointerException.
     */
    private double[] toDoubleArray(List<Double> limits) {
        int size = limits.size();
        double[] result = new double[size];

        for (int i = 0; i < size; i++) {
            result[i] = limits.get(i).doubleValue();
        }

        return result;
    }

    private void refreshFragment() {
        UserProgressFragment fragment = getFragment();
        if (fragment != null) {
            fragment.onPresenterReady();
        }
    }

    private UserProgressFragment getFragment() {
        // The cast assumes the BasePresenter view is a UserProgressFragment; callers treat null as
        // no attached fragment.
        return (UserProgressFragment) view;
    }

    // Interface

    private void showNetworkError() {
        setState(new ProgressState.ErrorState());
        showError(R.string.popup_text_network_error);
    }

    private void showGenericError() {
        setState(new ProgressState.ErrorState());
        showError(R.string.popup_text_generic_error);
    }

    protected abstract void loadProgress();

    double[] getPointLimits() {
        // Without loaded progress the bar gets an empty array rather than null.
        double[] result = new double[0];
        if (progress != null) {
            result = toDoubleArray(progress.getLimits());
        }
        return result;
    }

    double getPoints() {
        return (progress != null ? progress.getPoints() : 0.0);
    }

    String getDescription() {
        return (progress != null ? progress.getDescription() : "");
    }

    ProgressState getState() {
        return this.state;
    }

    // Lifecycle

    public UserProgressPresenter(Context context, String userId) {
        super(context);

        this.userId = userId;

        // The state is set before loadProgress, so a result delivered synchronously replaces
        // LoadingState instead of being overwritten by it. loadProgress runs inside this
        // constructor, before any subclass constructor body, so it can rely only on fields set
        // here and in BasePresenter.
        setState(new ProgressState.LoadingState());
        loadProgress();
    }

    public static class ProgressLoadCallback extends BaseViewPresenter implements DataLoader.Callback {

        public ProgressLoadCallback(UserProgressPresenter presenter) {
            super(presenter);
        }

        @Override
        public void handleNetworkFailure() {
            // When getViewRef() yields null, the failure is dropped.
            UserProgressPresenter presenter = (UserProgressPresenter) getViewRef().get();
            if (presenter != null) {
                presenter.showNetworkError();
            }
        }

        @Override
        public void handleFailure(Exception cause) {
            UserProgressPresenter presenter = (UserProgressPresenter) getViewRef().get();
            if (presenter != null) {
                presenter.showGenericError();
            }
        }

        @Override
        public void onProgressLoaded(UserProgress baseProgressList) {
            UserProgressPresenter presenter = (UserProgressPresenter) getViewRef().get();
            if (presenter != null) {
                presenter.onProgressLoaded(baseProgressList);
            }
        }
    }
}
