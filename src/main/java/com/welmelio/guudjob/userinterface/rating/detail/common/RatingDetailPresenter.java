/*
 * Drives one rating detail screen from the load to what it shows. The constructor starts the
 * subclass's loadRating, and its callback answers with onRatingLoaded or onRatingLoadFailed. A
 * loaded rating and its configuration are stored and the state moves to LoadedState; reload goes
 * back to LoadingState and loads the same id again. Every state change goes through updateState,
 * which keeps it and applies it to the bound fragment when there is one. The like getters read the
 * stored rating, and ReportBlockHandler checks that rating before asking for a report.
 */
package com.welmelio.guudjob.userinterface.rating.detail.common;

import android.content.Context;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.GenericRating;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import app.main.BaseViewPresenter;

/**
 * Loads one rating by id as soon as it is created and keeps it with what the user may do on it.
 * Subclasses load their kind of rating.
 */
public abstract class RatingDetailPresenter extends BasePresenter {

    private final String ratingId;
    protected GenericRating rating;
    private RatingDetailConfiguration configuration;
    /**
     * Starts as LoadingState because the constructor has already begun the load.
     */
    private RatingDetailState state = new RatingDetailState.LoadingState();
    protected final ReportBlockHandler reportBlockHandler = new ReportBlockHandler();

    public RatingDetailPresenter(Context context, String ratingId) {
        super(context);
        this.ratingId = ratingId;
        // This runs while the subclass is still being constructed, so an override must work from
        // its argument alone and not from its own fields.
        loadRating(ratingId);
    }

    protected abstract void loadRating(String ratingId);

    public String getRatingId() {
        return ratingId;
    }

    public GenericRating getRating() {
        return rating;
    }

    public RatingDetailConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Before the rating loads this gives 0, and getLikeId gives null.
     */
    public int getLikeCount() {
        return (rating != null) ? rating.getLikesCount() : 0;
    }

    public String getLikeId() {
        return (rating != null) ? rating.getMyLikeId() : null;
    }

    RatingDetailState getState() {
        return state;
    }

    public void reload() {
        updateState(new RatingDetailState.LoadingState());
        loadRating(ratingId);
    }

    protected void updateState(RatingDetailState state) {
        this.state = state;
        // The bound view must be a RatingDetailFragment or this cast throws; with no view the
        // state is only kept, where getState can read it later.
        RatingDetailFragment fragment = (RatingDetailFragment) view;
        if (fragment != null) state.apply(fragment);
    }

    public void showRating(GenericRating rating, RatingDetailConfiguration configuration) {
        this.rating = rating;
        this.configuration = configuration;
        updateState(new RatingDetailState.LoadedState());
    }

    /**
     * Without a configuration the rating may only be liked.
     */
    public void onRatingLoaded(GenericRating rating, RatingDetailConfiguration configuration) {
        showRating(rating, (configuration != null) ? configuration
                : new RatingDetailConfiguration(false, true, false));
    }

    public void onRatingLoadFailed() {
        showError(R.string.popup_text_generic_error);
    }

    public void showReportConfirmation() {
    }

    /**
     * Report and block asks first, and only once the rating is loaded.
     */
    protected static class ReportBlockHandler {
        public void handle(RatingDetailPresenter presenter) {
            if (presenter.rating != null) presenter.showReportConfirmation();
        }
    }

    /**
     * Holds the presenter weakly; a failed load is told to it.
     */
    protected abstract static class BaseLoadCallback extends BaseViewPresenter {

        protected BaseLoadCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void handleFailure(Exception reason) {
            // An empty reference means the presenter is gone, and the failure is dropped.
            RatingDetailPresenter presenter = (RatingDetailPresenter) getViewRef().get();
            if (presenter != null) presenter.onRatingLoadFailed();
        }
    }
}
