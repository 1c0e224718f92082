/*
 * Loads a regular rating and handles reporting it, on top of the shared RatingDetailPresenter.
 * Loading goes through RatingLoader with a LoadCallback that shows the rating or, when the
 * configuration is missing, logs and treats it as a failed load. Reporting starts with
 * showReportConfirmation, which has the fragment show a dialog whose acceptance calls
 * reportRating. That sets a loading state and sends the report through RatingReporter, and
 * ReportCallback routes each outcome back. Success and the two error outcomes return the state to
 * loaded and show a message when a view is attached; other outcomes go to the base presenter's
 * handlers.
 */
package com.welmelio.guudjob.userinterface.rating.detail.regular;

import android.content.Context;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.RatingDetailConfiguration;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.Survey;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter;
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailState;

import java.lang.ref.WeakReference;

import app.actions.RatingLoader;
import app.actions.RatingReporter;
import preferences.AppPreferences;
import app.util.ErrorReporter;

public class RegularRatingDetailPresenter extends RatingDetailPresenter {

    RegularRatingDetailPresenter(Context context, String ratingId) {
        super(context, ratingId);
    }

    /**
     * Null when no view is attached, so every caller checks before using it.
     */
    private RegularRatingDetailFragment getFragment() {
        return (RegularRatingDetailFragment)view;
    }

    /**
     * Leaves the loading state entered by reportRating before showing the network error.
     */
    private void onNetworkError() {
        updateState(new RatingDetailState.LoadedState());

        RatingDetailFragment detailFragment = getFragment();
        if (detailFragment != null) {
            detailFragment.showErrorMessage(
                    context.getString(R.string.popup_text_network_error));
        }
    }

    private void onGenericError() {
        updateState(new RatingDetailState.LoadedState());

        RatingDetailFragment detailFragment = getFragment();
        if (detailFragment != null) {
            detailFragment.showErrorMessage(
                    context.getString(R.string.popup_text_generic_error));
        }
    }

    /**
     * Same reset to the loaded state as the error paths, followed by the success message.
     */
    private void onReportSuccess() {
        updateState(new RatingDetailState.LoadedState());

        RatingDetailFragment detailFragment = getFragment();
        if (detailFragment != null) {
            detailFragment.showMessage(
                    R.string.rating_detail_report_success);
        }
    }

    /**
     * Does nothing without an attached fragment; the confirmation text is read from resources
     * here, so the fragment only displays it.
     */
    public void showReportConfirmation() {
        RegularRatingDetailFragment detailFragment = getFragment();
        if (detailFragment != null) {
            String confirmation =
                    context.getString(R.string.rating_detail_report_confirmation);
            detailFragment.showReportConfirmation(confirmation);
        }
    }

    /**
     * False while the rating is not loaded; otherwise compares the rating's rated user id with the
     * stored user id, e.g. a rating of user "42" viewed by user "42" counts as own.
     */
    boolean isOwnRating() {
        String userId = AppPreferences.getInstance(context).getUserId();
        return (rating != null) && rating.getRatedUserId().equals(userId);
    }

    boolean isPrivateRating() {
        // An unloaded rating counts as private, so the share prompt stays hidden until the rating
        // arrives.
        return (rating != null)? rating.isPrivate() : true;
    }

    void reportAndBlock() {
        // Delegates to the inherited report-and-block handler, passing this presenter.
        reportBlockHandler.handle(this);
    }

    /**
     * Ignored until the rating is loaded, since the report needs its id.
     */
    void reportRating() {
        if (rating != null) {
            // Set before sending so the view shows progress; each ReportCallback outcome handled
            // in this class returns it to loaded.
            updateState(new RatingDetailState.LoadingState());

            RatingReporter.ReportRatingCallback callback =
                    new ReportCallback(this);
            new RatingReporter().report(rating.getId(), callback);
        }
    }

    @Override
    protected void loadRating(String ratingId) {
        RatingLoader.RatingLoadCallback callback =
                new LoadCallback(this);
        new RatingLoader().getRegularRating(ratingId, callback);
    }

    private static class LoadCallback
            extends RatingDetailPresenter.BaseLoadCallback
            implements RatingLoader.RatingLoadCallback {

        private static final String TAG = "c$b";

        private LoadCallback(RatingDetailPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onRatingLoaded(RegularRating rating, Survey survey,
                                   RatingDetailConfiguration configuration) {
            // The presenter may be gone by the time loading finishes, and then the result is
            // dropped.
            RatingDetailPresenter presenter = (RatingDetailPresenter)getViewRef().get();
            if (presenter != null) {
                // A rating without a configuration is not shown; it is logged and handled as a
                // failed load instead.
                if (configuration != null) {
                    presenter.showRating(rating, configuration);
                }
                else {
                    Exception exception =
                        new Exception("missing rating configuration");
                    ErrorReporter.INSTANCE.logError(TAG, exception);
                    presenter.onRatingLoadFailed();
                }
            }
        }

    }

    /**
     * Holds the presenter weakly so an in-flight report does not keep it reachable; every callback
     * is dropped once it is collected.
     */
    private static class ReportCallback
        implements RatingReporter.ReportRatingCallback {

        private final WeakReference viewRef;

        private ReportCallback(RegularRatingDetailPresenter presenter) {
            this.viewRef = new WeakReference(presenter);
        }

        @Override
        public void onNetworkError() {
            RegularRatingDetailPresenter presenter =
                    (RegularRatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onNetworkError();
        }

        @Override
        public void onGenericError() {
            RegularRatingDetailPresenter presenter =
                    (RegularRatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onGenericError();
        }

        /**
         * This and the outcomes below, except onSuccess, go to the base presenter's handlers
         * rather than to this class.
         */
        @Override public void onLoadFailed() {
            BasePresenter presenter =
                    (RatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onRequestFailed();
        }

        @Override public void onAccessThroughMapalError() {
            BasePresenter presenter = (RatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onAccessThroughMapalError();
        }

        @Override public void onForbiddenFailure() {
            RatingDetailPresenter presenter = (RatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onForbiddenFailure();
        }

        @Override public void onNeedToConfirmMail(String title, String text,
                                                  String initialSentString, String errorString) {
            BasePresenter presenter = (RatingDetailPresenter)viewRef.get();
            if (presenter != null)
                presenter.onNeedToConfirmMail(title, text, initialSentString, errorString);
        }

        /**
         * Besides the two error callbacks, only success reaches a handler of this class.
         */
        @Override
        public void onSuccess() {
            RegularRatingDetailPresenter presenter =
                    (RegularRatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onReportSuccess();
        }

        @Override public void onUserBanned() {
            BasePresenter presenter = (RatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onUserBanned();
        }

        @Override public void onUserBlocked() {
            BasePresenter presenter = (RatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onUserBlocked();
        }

        @Override public void onUserNoLongerExists() {
            BasePresenter presenter = (RatingDetailPresenter)viewRef.get();
            if (presenter != null) presenter.onUserNoLongerExists();
        }

    }

}
