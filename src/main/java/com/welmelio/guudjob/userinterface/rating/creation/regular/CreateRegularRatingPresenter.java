/*
 * The constructor asks the server for the rating configuration at once, and the presenter itself
 * listens for that answer and for the rating request. A fragment binds through ViewHolder.attach.
 * render takes the fragment from the view field and returns early while none is bound, leaving
 * pendingStep or finishPending for the next render. After a created rating, onRatingCreated queues
 * the follow-up screens and nextStep moves the head into pendingStep. Each onReturnedFromActivity
 * then advances one more, until the queue is empty and the fragment is finished.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.ExternalRatingProvider;
import com.welmelio.guudjob.android.models.Job;
import com.welmelio.guudjob.android.models.Profile;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingInterface;
import com.welmelio.guudjob.android.restV1.responses.CreateRegularRatingResponse;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Loads what the rating screen needs, checks the rating (a value, a long enough comment, the terms,
 * the privacy answer), sends it with the last known location, then walks the screens that follow
 * it: validation, survey, success, profile creation. Outlives its fragment; what happens while no
 * fragment is bound is shown when one binds again.
 */
public class CreateRegularRatingPresenter extends BasePresenter implements IRegularRatingInterface {

    /**
     * The screens opened after a sent rating, in order; each one's return opens the next.
     */
    private enum Step {
        /**
         * onRatingCreated queues these in this order; PROVIDER_SUCCESS and REGULAR_SUCCESS exclude
         * each other.
         */
        VALIDATION, SURVEY, PROVIDER_SUCCESS, REGULAR_SUCCESS, CREATE_PROFILE
    }

    private final String profileId;
    private final ViewHolder viewHolder = new ViewHolder();
    /**
     * Filled by add and emptied by poll from the head, so screens open first in, first out.
     */
    private final Deque<Step> steps = new ArrayDeque<>();

    @Nullable
    private RegularRatingConfiguration configuration;
    /**
     * 0 means no value chosen; onRateButtonClick rejects any value of 0 or less.
     */
    private int ratingValue;
    private String comment = "";
    @Nullable
    private Location location;
    /**
     * Set by the terms dialog in this session, and only consulted while the configuration reports
     * the terms as not accepted.
     */
    private boolean termsAccepted;
    @Nullable
    private Boolean publicRating;
    /**
     * True from send until an answer or failure; it keeps the progress shown and makes rate clicks
     * return early.
     */
    private boolean sending;
    @Nullable
    private CreateRegularRatingResponse result;
    /**
     * A step waiting for a bound fragment, or the fragment's end (finishPending).
     */
    @Nullable
    private Step pendingStep;
    private boolean finishPending;

    CreateRegularRatingPresenter(Context context, String profileId) {
        this(context, profileId, 0);
    }

    CreateRegularRatingPresenter(Context context, String profileId, int ratingValue) {
        super(context);
        this.profileId = profileId;
        this.ratingValue = ratingValue;
        // The answer can arrive before any fragment binds; render then does nothing, and attach
        // shows it later.
        RestServices.getInstance().getRegularRatingConfiguration(profileId, this);
    }

    @Nullable
    private CreateRegularRatingFragment getFragment() {
        return (CreateRegularRatingFragment) view;
    }

    ViewHolder getViewHolder() {
        return viewHolder;
    }

    // region DATA

    @Nullable
    RegularRatingConfiguration getConfiguration() {
        return configuration;
    }

    int getRatingValue() {
        return ratingValue;
    }

    String getComment() {
        return comment;
    }

    String getProfileDisplayName() {
        Profile.User user = configuration == null ? null : configuration.getProfile().getUser();
        // null when the configuration is not loaded or has no user, while the job name falls back
        // to an empty string.
        return user == null ? null : user.getName();
    }

    String getJobDisplayName() {
        Job job = configuration == null ? null : configuration.getProfile().getJob();
        return job == null || job.getName() == null ? "" : job.getName();
    }

    String getRateButtonText() {
        return context.getString(R.string.create_regular_rating_rate_button);
    }

    @Nullable
    String getRatingId() {
        return result == null ? null : result.getRate().getId();
    }

    double getPoints() {
        // 0 both before a result exists and when the result carries no points.
        return result == null || result.getEarnedPoints() == null ? 0 : result.getEarnedPoints();
    }

    @Nullable
    ExternalRatingProvider getExternalRatingProvider() {
        return result == null ? null : result.getExternalRatingProvider();
    }

    // endregion
    // region VIEW

    /**
     * Shows the state on the bound fragment; the fields only when populate is set, so typing is not
     * disturbed by later changes.
     */
    private void render(boolean populate) {
        CreateRegularRatingFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // Progress shows while the configuration is loading and while a rating is being sent.
        if (configuration == null || sending) {
            fragment.showProgress();
        } else {
            fragment.hideProgress();
        }
        fragment.setMainContainerVisible(configuration != null);
        // Populating writes the stored values into the fields, so it runs only on configuration
        // load and on attach, not on later renders that would overwrite typing.
        if (populate && configuration != null) {
            fragment.populateViews();
            fragment.notifyConfigured();
        }
        // Finishing wins over a pending step. Each is cleared before acting, so a later render,
        // such as one from a reattach, does not repeat it.
        if (finishPending) {
            finishPending = false;
            fragment.finish();
        } else if (pendingStep != null) {
            Step step = pendingStep;
            pendingStep = null;
            open(fragment, step);
        }
    }

    private void open(CreateRegularRatingFragment fragment, Step step) {
        switch (step) {
            case VALIDATION:
                fragment.openValidation();
                break;
            case SURVEY:
                // result is set and holds a survey whenever SURVEY was queued.
                fragment.openSurvey(result.getSurvey(), result.getRate());
                break;
            case PROVIDER_SUCCESS:
                fragment.openProviderSuccess();
                break;
            case REGULAR_SUCCESS:
                fragment.openRegularSuccess();
                break;
            case CREATE_PROFILE:
                fragment.openCreateProfile();
                break;
        }
    }

    private void nextStep() {
        if (steps.isEmpty()) {
            finishPending = true;
        } else {
            pendingStep = steps.poll();
        }
        // Without a bound fragment the step waits in pendingStep for the next attach.
        render(false);
    }

    // endregion
    // region USER ACTIONS

    void onRatingValueChanged(int value) {
        ratingValue = value;
    }

    void onCommentChanged(String text) {
        comment = text;
    }

    void onLocationReceived(Location location) {
        this.location = location;
    }

    /**
     * Without a location the rating is sent without one.
     */
    void onLocationError() {
        location = null;
    }

    void onLocationPermissionDenied() {
        location = null;
    }

    void onRateButtonClick() {
        CreateRegularRatingFragment fragment = getFragment();
        if (fragment == null || configuration == null || sending) {
            return;
        }
        // Checks run in this order and the first failure stops the click. For example, rating 4
        // with a comment shorter than the min_length_comment resource shows the too-short message,
        // and the terms are not asked yet.
        if (ratingValue <= 0) {
            fragment.showToast(context.getString(R.string.create_regular_rating_no_rating_selected));
            return;
        }
        if (comment.trim().length() < context.getResources().getInteger(R.integer.min_length_comment)) {
            fragment.showCommentTooShort();
            return;
        }
        // The terms dialog shows only while neither the configuration nor this session records
        // them as accepted.
        if (!configuration.getTermsAccepted() && !termsAccepted) {
            fragment.showTermsDialog();
            return;
        }
        // Privacy is asked only when the configuration requests it and no answer is stored.
        if (configuration.getAskForPrivacy() && publicRating == null) {
            fragment.ensurePrivacyDialog();
            return;
        }
        send(fragment);
    }

    void onTermsAccepted() {
        termsAccepted = true;
        // Re-runs the checks, so the same click goes on to the privacy question or the send.
        onRateButtonClick();
    }

    /**
     * A private rating is sent after telling the user who will see it.
     */
    void onPrivacyConfigured(boolean accepted) {
        // Stored before the checks re-run, so the privacy check passes on this retry whatever the
        // answer.
        publicRating = accepted;
        CreateRegularRatingFragment fragment = getFragment();
        if (!accepted && fragment != null) {
            fragment.checkPrivateRatingDialog();
        }
        onRateButtonClick();
    }

    /**
     * An error met while loading leaves nothing to do on the screen.
     */
    void onErrorDialogDismissed() {
        // Only a failed load closes the screen; with a configuration the user can keep editing.
        if (configuration == null) {
            finishPending = true;
            render(false);
        }
    }

    void onReturnedFromActivity() {
        // Returns before any rating was created are ignored; each later one advances one step.
        if (result != null) {
            nextStep();
        }
    }

    private void send(CreateRegularRatingFragment fragment) {
        // Set before rendering, so progress shows and further rate clicks return early until an
        // answer.
        sending = true;
        fragment.hideKeyboard();
        render(false);
        // 2 when the user answered private; 1 when public or when privacy was never asked.
        int visibility = Boolean.FALSE.equals(publicRating) ? 2 : 1;
        RestServices.getInstance().createRegularRating(profileId, ratingValue, comment.trim(), visibility,
                location == null ? null : location.getLatitude(),
                location == null ? null : location.getLongitude(), this);
    }

    // endregion
    // region SERVER ANSWERS

    @Override
    public void onConfigurationLoaded(@NonNull RegularRatingConfiguration configuration) {
        this.configuration = configuration;
        // A positive-review configuration presets 5, replacing any value given to the constructor.
        if (configuration.getPositiveReview()) {
            ratingValue = 5;
        }
        render(true);
    }

    @Override
    public void onRatingCreated(@NonNull CreateRegularRatingResponse response) {
        sending = false;
        result = response;
        // Cleared first so steps from an earlier response do not remain. For example,
        // needsValidation with no survey, no provider and canCreateProfile queues VALIDATION,
        // REGULAR_SUCCESS, CREATE_PROFILE, and nextStep below opens VALIDATION.
        steps.clear();
        if (response.getNeedsValidation()) {
            steps.add(Step.VALIDATION);
        }
        if (response.getSurvey() != null) {
            steps.add(Step.SURVEY);
        }
        steps.add(response.getExternalRatingProvider() != null ? Step.PROVIDER_SUCCESS : Step.REGULAR_SUCCESS);
        if (response.getCanCreateProfile()) {
            steps.add(Step.CREATE_PROFILE);
        }
        nextStep();
    }

    @Override
    public void onMaxNumberOfRatingsExceeded() {
        // sending is reset before rendering so the progress hides and rate clicks are accepted
        // again.
        sending = false;
        render(false);
        CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showMaxRatingsExceeded();
        }
    }

    @Override
    public void onNetworkFailure() {
        sending = false;
        render(false);
        CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showNetworkError();
        }
    }

    @Override
    public void handleUnknownFailure() {
        sending = false;
        render(false);
        CreateRegularRatingFragment fragment = getFragment();
        if (fragment != null) {
            fragment.showGenericError();
        }
    }

    @Override
    public void onUnknownFailure(@Nullable Exception e) {
        // This and the three overrides below all end in the generic error.
        handleUnknownFailure();
    }

    @Override
    public void onForbiddenFailure() {
        handleUnknownFailure();
    }

    @Override
    public void onUserBlocked() {
        handleUnknownFailure();
    }

    @Override
    public void onUserNoLongerExists() {
        handleUnknownFailure();
    }

    // endregion

    /**
     * What the fragment binds to: binding shows the whole state on it.
     */
    class ViewHolder {
        void attach(CreateRegularRatingFragment fragment) {
            // The argument is not used; render takes the fragment from the view field.
            render(true);
        }
    }
}
