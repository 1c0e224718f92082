package com.welmelio.guudjob.userinterface.rating.detail.common;

/**
 * What the detail screen shows: a spinner while the rating loads or a report is sent, or the
 * loaded rating.
 */
public abstract class RatingDetailState {

    abstract void apply(RatingDetailFragment fragment);

    public static class LoadingState extends RatingDetailState {
        @Override
        void apply(RatingDetailFragment fragment) {
            fragment.setProgressVisible(true);
        }
    }

    public static class LoadedState extends RatingDetailState {
        @Override
        void apply(RatingDetailFragment fragment) {
            fragment.setProgressVisible(false);
            fragment.showRating();
        }
    }
}
