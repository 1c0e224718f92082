/*
 * Shows the screen where a user rates a profile: it fills its views from the presenter's
 * configuration and forwards every user event to CreateRegularRatingPresenter. The presenter
 * drives the screen back through the package-private methods (populateViews, showProgress, the
 * error and open methods), after bindPresenter attaches this fragment to the presenter's view
 * holder. Dialogs live in the child fragment manager under fixed tags, so each is shown at most
 * once, and onResume can give any existing dialog fresh listeners that onPause removes again. The
 * listener classes reach the presenter only through weak references. On creation the fragment asks
 * for fine location permission and passes the location, or the failure, to the presenter, while
 * ConfigurationCallback tells the host when the configuration is ready and when the flow has
 * finished.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;
import com.welmelio.guudjob.R;
import com.welmelio.guudjob.android.models.Company;
import com.welmelio.guudjob.android.models.ExternalRatingProvider;
import com.welmelio.guudjob.android.models.Job;
import com.welmelio.guudjob.android.models.RegularRating;
import com.welmelio.guudjob.android.models.RegularRatingConfiguration;
import com.welmelio.guudjob.android.models.Survey;
import com.welmelio.guudjob.android.models.Profile.User;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;
import com.welmelio.guudjob.userinterface.rating.success.CreateProfileAfterRatingActivity;
import com.welmelio.guudjob.userinterface.rating.success.RatingSuccessWithProviderActivity;
import com.welmelio.guudjob.userinterface.rating.success.RegularRatingSuccessActivity;
import com.welmelio.guudjob.userinterface.rating.survey.internal_recognition.InternalRecognitionSurveyActivity;
import com.welmelio.guudjob.userinterface.rating.validation.RatingValidationActivity;
import com.welmelio.guudjob.userinterface.views.AvatarView;
import com.welmelio.guudjob.userinterface.views.SponsorView;
import com.welmelio.guudjob.userinterface.views.ratingselector.RatingSelectorWithTextView;

import app.main.ErrorDialogFragment;
import app.main.JobType;
import app.main.PrivacyDialogFragment;
import app.main.TermsDialogFragment;
import app.util.ErrorReporter;
import app.util.JobTypeMapper;
import app.util.KeyboardUtils;

import location.LocationProviders;

import avatar.AvatarItem;
import items.SponsorItem;

import selection.RatingSelectionCallback;

import permission.PermissionRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen to create a regular rating.
 */
public class CreateRegularRatingFragment extends OldPresenterFragment {
    /**
     * Used only as the log tag when openProviderSuccess reports a missing provider.
     */
    private static final String TAG = CreateRegularRatingFragment.class.getSimpleName();
    /**
     * Main container.
     */
    @BindView(R.id.create_regular_rating_main_container)
    View mainContainerView;

    /**
     * Progress container.
     */
    @BindView(R.id.create_regular_rating_progress)
    View progressView;

    /**
     * Question text.
     */
    @BindView(R.id.create_regular_rating_question_text)
    TextView questionView;
    /**
     * Question name text.
     */
    @BindView(R.id.create_regular_rating_question_name)
    TextView questionNameView;

    /**
     * Avatar picture.
     */
    @BindView(R.id.create_regular_rating_picture)
    AvatarView pictureView;

    /**
     * Sponsor picture.
     */
    @BindView(R.id.sponsor_regular_rating_picture)
    SponsorView sponsorView;

    /**
     * Job name text.
     */
    @BindView(R.id.create_regular_rating_job_name)
    TextView jobView;

    /**
     * Rating selector.
     */
    @BindView(R.id.create_regular_rating_selector)
    RatingSelectorWithTextView selectorView;

    /**
     * Comment layout.
     */
    @BindView(R.id.create_regular_rating_input_layout)
    TextInputLayout commentInputLayoutView;

    /**
     * Comment text field.
     */
    @BindView(R.id.create_regular_rating_comment)
    EditText commentView;

    /**
     * Button to rate.
     */
    @BindView(R.id.create_regular_rating_rate_button)
    TextView rateButtonView;

    /**
     * Set by the host through setConfigurationListener; while it is null, notifyConfigured and
     * finish do nothing.
     */
    private ConfigurationCallback configurationListener;
    /**
     * Kept as a field because onRequestPermissionsResult must forward the system's answer to the
     * same request object that requestLocationPermission created in onCreate.
     */
    private PermissionRequest permissionRequest;

    /**
     * Created lazily and then reused, so removeCommentWatcher removes the very instance that
     * addCommentWatcher added; removing a fresh instance would match nothing and leave the old
     * watcher attached.
     */
    private TextWatcher commentWatcher;

    /**
     * Assigned in onCreateView and cleared in onDestroyView; the bound view fields are only
     * non-null between those two calls.
     */
    private Unbinder unbinder;

    /**
     * Both factory methods start from this bundle, so "profileId" is always present;
     * createPresenter still reads it with an empty-string fallback.
     */
    @NonNull
    private static Bundle createArgs(@NonNull String publicId) {
        Bundle args = new Bundle();
        args.putString("profileId", publicId);
        return args;
    }

    @NonNull
    private static CreateRegularRatingFragment newFragment(@NonNull Bundle bundle) {
        CreateRegularRatingFragment fragment = new CreateRegularRatingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param profileId Id of the profile to rate.
     * @return Newly created instance.
     */
    @NonNull
    static CreateRegularRatingFragment newInstance(@NonNull String profileId) {
        return newFragment(createArgs(profileId));
    }

    /**
     * Creates a new instance of this fragment with an initial rating value.
     *
     * @param profileId   Id of the profile to rate.
     * @param ratingValue Initial rating value.
     * @return Newly created instance.
     */
    @NonNull
    static CreateRegularRatingFragment newInstance(@NonNull String profileId, int ratingValue) {
        // Only this overload writes "ratingValue"; createPresenter treats a missing, zero or
        // negative value as no initial rating.
        Bundle args = createArgs(profileId);
        args.putInt("ratingValue", ratingValue);
        return newFragment(args);
    }

    @NonNull
    private TextWatcher getCommentWatcher() {
        if (commentWatcher == null) {
            commentWatcher = new CommentTextWatcher(getPresenter());
        }
        return commentWatcher;
    }

    private void addCommentWatcher() {
        commentView.addTextChangedListener(getCommentWatcher());
    }

    /**
     * Sets the listener for the terms dialog.
     *
     * @param listener The listener.
     */
    private void setTermsListener(@Nullable TermsCallback listener) {
        // Has no effect when no dialog with the terms tag is attached; passing null detaches the
        // listener, so events from the dialog while the fragment is paused reach nobody.
        TermsDialogFragment dialog = getTermsDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    /**
     * Sets the listener for the error dialog.
     *
     * @param listener The listener.
     */
    private void setErrorListener(@Nullable ErrorDialogFragment.ErrorDialogListener listener) {
        ErrorDialogFragment dialog = getErrorDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    /**
     * Sets the listener for the privacy dialog.
     *
     * @param listener The listener.
     */
    private void setPrivacyListener(@Nullable PrivacyDialogFragment.PrivacyDialogListener listener) {
        PrivacyDialogFragment dialog = getPrivacyDialog();
        if (dialog != null) {
            dialog.setListener(listener);
        }
    }

    /**
     * Sets the listener for the rating selector.
     *
     * @param listener The listener.
     */
    private void setSelectorListener(@Nullable SelectorChangeListener listener) {
        // Touches selectorView, so it may only run while views are bound; it is called from
        // onResume and onPause, which both fall inside the view's lifetime.
        selectorView.setListener(listener);
    }

    private void removeCommentWatcher() {
        commentView.removeTextChangedListener(getCommentWatcher());
    }

    @Nullable
    private TermsDialogFragment getTermsDialog() {
        // The tags used by these lookups must match the tags passed to show(); they are how
        // duplicate dialogs are avoided and how onResume finds dialogs that already exist.
        return (TermsDialogFragment) getChildFragmentManager().findFragmentByTag("confirmTermsDialog");
    }

    @Nullable
    private ErrorDialogFragment getErrorDialog() {
        return (ErrorDialogFragment) getChildFragmentManager().findFragmentByTag("errorDialog");
    }

    @Nullable
    private DialogFragment getPlayServicesErrorDialog() {
        return (DialogFragment) getChildFragmentManager().findFragmentByTag("playServicesErrorDialog");
    }

    @Nullable
    private PrivacyDialogFragment getPrivacyDialog() {
        return (PrivacyDialogFragment) getChildFragmentManager()
                .findFragmentByTag("privacyConfigurationDialog");
    }

    @Nullable
    private ErrorDialogFragment getPrivateRatingDialog() {
        return (ErrorDialogFragment) getChildFragmentManager().findFragmentByTag("privateRatingDialog");
    }

    @NonNull
    private CreateRegularRatingPresenter getPresenter() {
        // Casts the inherited presenter; the cast holds because createPresenter only ever returns
        // a CreateRegularRatingPresenter.
        return (CreateRegularRatingPresenter) presenter;
    }

    /**
     * Shows the privacy configuration dialog.
     */
    private void showPrivacyDialog() {
        String jobDisplayName = getPresenter().getJobDisplayName();
        PrivacyDialogFragment confirmDialog = PrivacyDialogFragment.newInstance(
                getString(R.string.create_regular_rating_ask_for_privacy_title),
                getString(R.string.create_regular_rating_ask_for_privacy_message, jobDisplayName));
        // This listener serves the first showing; onResume installs a new one, so a dialog
        // restored under its tag after recreation is wired to the current presenter.
        confirmDialog.setListener(new PrivacyCallback(getPresenter()));

        confirmDialog.show(getChildFragmentManager(), "privacyConfigurationDialog");
    }

    /**
     * Shows the info dialog about a private rating.
     */
    private void showPrivateRatingDialog() {
        // No listener is set on this dialog, so closing it does not notify the presenter, unlike
        // the dialogs from showErrorDialog.
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(
                getString(R.string.create_regular_rating_private_rating_title),
                getString(R.string.create_regular_rating_private_rating_message, getPresenter().getJobDisplayName()));
        dialog.show(getChildFragmentManager(), "privateRatingDialog");
    }

    /**
     * Calls {@link CreateRegularRatingFragment#showPrivacyDialog()} only if the dialog did not exist before.
     */
    private void showPrivacyDialogIfAbsent() {
        // The check keeps a second copy from stacking on top, for example when the presenter asks
        // again while the dialog from an earlier request is still showing.
        if (getPrivacyDialog() == null) {
            showPrivacyDialog();
        }
    }

    /**
     * Calls {@link CreateRegularRatingFragment#showPrivateRatingDialog()} only if the dialog did not exist before.
     */
    private void showPrivateRatingDialogIfAbsent() {
        if (getPrivateRatingDialog() == null) {
            showPrivateRatingDialog();
        }
    }

    private void showErrorDialog(@NonNull String title, @Nullable String message) {
        // While an error dialog is present, later errors are dropped, not queued: a network error
        // followed by a generic error shows only the network one.
        if (getErrorDialog() == null) {
            ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(title, message);
            // Dismissing the dialog reaches presenter.onErrorDialogDismissed through a weak
            // reference.
            errorDialog.setListener(new ErrorDismissCallback(getPresenter()));
            errorDialog.show(getChildFragmentManager(), "errorDialog");
        }
    }

    /**
     * Calls {@link CreateRegularRatingPresenter#onRateButtonClick()}.
     */
    @OnClick(R.id.create_regular_rating_rate_button)
    void onRateButtonClick() {
        getPresenter().onRateButtonClick();
    }

    /**
     * Populates the question view using the corresponding presenter data.
     */
    private void populateQuestion() {
        // The configuration may still be null; the question text then keeps what it already shows,
        // but the name line below is set regardless.
        final RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            int stringId;
            if (configuration.getPositiveReview()) {
                stringId = R.string.create_regular_rating_question_positive;
            } else {
                stringId = R.string.create_regular_rating_question;
            }
            questionView.setText(getString(stringId));
        }
        final String profileDisplayName = getPresenter().getProfileDisplayName();
        // A display name "X" becomes "X?"; a null name is formatted as "null?".
        questionNameView.setText(String.format("%s?", profileDisplayName));
    }

    /**
     * Populates the avatar view using the corresponding presenter data.
     */
    private void populateAvatar() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            // getProfile() is dereferenced without a check, so a loaded configuration must carry a
            // profile; only a missing user skips the avatar.
            User user = configuration.getProfile().getUser();
            if (user != null) {
                pictureView.setItem(new AvatarItem(user.getFullName(), user.getMediumPictureUrl()));
            }
        }
    }

    /**
     * Populates the job view using the corresponding presenter data.
     */
    private void populateJobName() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            Job job = configuration.getProfile().getJob();
            if (job != null) {
                jobView.setText(job.getName());
            }
        }
    }

    /**
     * Populates the rating selector original view using the corresponding presenter data.
     */
    private void populateSelector() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        // A configuration asking for a positive review hides the selector; any other case,
        // including a null configuration, shows it.
        if (configuration != null && configuration.getPositiveReview()) {
            // Hide the selector in this case, forcing a super
            selectorView.setValue(JobType.SUPER_JOB);
            selectorView.setVisibility(View.GONE);
        } else {
            selectorView.setVisibility(View.VISIBLE);
        }
        // The presenter keeps the rating as an ordinal; fromOrdinal turns it into a JobType here,
        // and SelectorChangeListener applies toOrdinal on the way back.
        selectorView.setValue(JobTypeMapper.fromOrdinal(getPresenter().getRatingValue()));
    }

    /**
     * Requests the last known location and forwards the result to the presenter.
     */
    private void requestLocation() {
        // The answer arrives asynchronously: success goes to onLocationReceived and failure to
        // onLocationError, and both hand the outcome to the presenter.
        LocationProviders.getClient(getContext())
                .getLastLocation()
                .onSuccess(this::onLocationReceived)
                .onFailure(this::onLocationError);
    }

    private void requestLocationPermission() {
        // Only fine location is requested, together with an explanation string taken from
        // resources.
        List<String> permissions = new ArrayList<>(1);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionRequest = new PermissionRequest(permissions, getString(R.string.explanation_location_permission));
        // The result observer and the fragment are both set before request() runs, so the request
        // has a fragment to ask through and a receiver for its answer.
        permissionRequest.getResult().observe(this, this::onPermissionResult);
        permissionRequest.setFragment(this);

        permissionRequest.request();
    }

    private void onPermissionResult(@Nullable PermissionRequest.PermissionResult result) {
        // A null result is ignored; denial and cancellation lead to the same presenter call, and
        // any other value does nothing.
        if (result != null) {
            switch (result) {
                case GRANTED:
                    requestLocation();
                    break;
                case DENIED:
                    getPresenter().onLocationPermissionDenied();
                    break;
                case CANCELLED:
                    getPresenter().onLocationPermissionDenied();
                    break;
                default:
                    break;
            }
        }
    }

    private void onLocationReceived(Location location) {
        getPresenter().onLocationReceived(location);
    }

    private void onLocationError(@NonNull Exception exception) {
        // The exception itself is not passed on; the presenter only learns that the lookup failed.
        getPresenter().onLocationError();
    }

    /**
     * Populates the comment view using the corresponding presenter data.
     */
    private void populateComment() {
        // If this runs while the watcher is attached (between onResume and onPause), setText fires
        // afterTextChanged, so presenter.onCommentChanged receives the same comment back.
        commentView.setText(getPresenter().getComment());
    }

    /**
     * Checks if the profile of the rating is sponsored and populates the sponsor view after
     * changing its visibility to VISIBLE.
     */
    private void populateSponsor() {
        // The sponsor view is only ever made visible here; without a sponsor it keeps whatever
        // visibility it already had. getImage() is dereferenced without a check once a sponsor
        // exists.
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null) {
            Company company = configuration.getProfile().getCompany();
            if (company != null && company.getSponsor() != null) {
                String imageUrl = company.getSponsor().getImage().getMediumUrl();
                sponsorView.setItem(new SponsorItem(imageUrl));
                sponsorView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The presenter's single redraw call; each populate step reads the presenter again, and all of
     * them need the views to be bound.
     */
    void populateViews() {
        populateQuestion();
        populateAvatar();
        populateSponsor();
        populateJobName();
        populateSelector();
        populateComment();
        populateRateButton();
    }

    /**
     * Populates the rate button using the corresponding presenter data.
     */
    void populateRateButton() {
        rateButtonView.setText(getPresenter().getRateButtonText());
    }

    /**
     * Displays a confirmation dialog asking the user to configure their responses' privacy.
     */
    void ensurePrivacyDialog() {
        showPrivacyDialogIfAbsent();
    }

    @Override
    protected void bindPresenter() {
        super.bindPresenter();
        getPresenter().getViewHolder().attach(this);
    }

    /**
     * Starts {@linkplain CreateProfileAfterRatingActivity}.
     */
    void openCreateProfile() {
        // The 4 is handed to the launcher; onActivityResult reacts to every returning activity
        // without checking the request code.
        CreateProfileAfterRatingActivity.Launcher.startFromFragment(this, 4);
    }

    /**
     * Dismisses the keyboard.
     */
    void hideKeyboard() {
        // The keyboard is dismissed through commentView, so this also needs bound views.
        KeyboardUtils.hideKeyboard(commentView);
    }

    /**
     * If the configuration exists and the configuration listener is not null, notifies the listener.
     */
    void notifyConfigured() {
        RegularRatingConfiguration configuration = getPresenter().getConfiguration();
        if (configuration != null && configurationListener != null) {
            configurationListener.onConfigured(configuration);
        }
    }

    /**
     * Launches the terms dialog.
     */
    void showTermsDialog() {
        if (getTermsDialog() == null) {
            TermsDialogFragment dialog = TermsDialogFragment.newInstance();
            dialog.setListener(new TermsCallback(getPresenter()));
            dialog.show(getChildFragmentManager(), "confirmTermsDialog");
        }
    }

    /**
     * Changes the visibility of the content view.
     *
     * @param visible Flag indicating whether to show the content view.
     */
    void setMainContainerVisible(boolean visible) {
        // GONE removes the container from the layout instead of only hiding it.
        mainContainerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setConfigurationListener(@Nullable ConfigurationCallback configurationListener) {
        this.configurationListener = configurationListener;
    }

    /**
     * Notifies the {@link CreateRegularRatingFragment#configurationListener} that this fragment has finished.
     */
    void finish() {
        if (configurationListener != null) {
            configurationListener.onFinished();
        }
    }

    /**
     * Sets an error on the comment input saying that the comment is too short.
     */
    void showCommentTooShort() {
        // The integer resource serves both as the plural quantity and as the format argument: with
        // a value of 10, the quantity form for 10 is chosen and 10 is filled in. Nothing in this
        // class clears the error again.
        int minLengthComment = getResources().getInteger(R.integer.min_length_comment);
        commentInputLayoutView.setError(getResources().getQuantityString(R.plurals.create_regular_rating_comment_is_too_short,
                minLengthComment, minLengthComment));
    }

    /**
     * Displays a network error in a dialog.
     */
    void showNetworkError() {
        showErrorDialog(getString(R.string.popup_title_network_error), getString(R.string.popup_text_network_error));
    }

    /**
     * Displays a generic error in a dialog.
     */
    void showGenericError() {
        showErrorDialog(getString(R.string.popup_title_generic_error), getString(R.string.popup_text_generic_error));
    }

    /**
     * Displays a dialog saying that Play Services are unavailable.
     */
    void showPlayServicesError() {
        if (getPlayServicesErrorDialog() == null) {
            // Uses a different ErrorDialogFragment, from app.ui.dialog, built for
            // ConnectionResult.SERVICE_MISSING; the tag check shows it once, and with no listener
            // its dismissal is not reported.
            app.ui.dialog.ErrorDialogFragment.Companion.newInstance(ConnectionResult.SERVICE_MISSING, 0).show(getChildFragmentManager(),
                    "playServicesErrorDialog");
        }
    }

    /**
     * Displays a toast message to the user.
     */
    void showToast(@NonNull String message) {
        // getActivity() is null once the fragment is detached; the toast is skipped in that case.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        Bundle arguments = getArguments();
        // newInstance(id) stores no rating, so 0 is read and the two-argument constructor runs;
        // newInstance(id, 4) reads 4 and uses the three-argument one. Passing 0 explicitly cannot
        // be told apart from passing nothing.
        int initialRatingValue = arguments.getInt("ratingValue", 0);
        String profileId = arguments.getString("profileId", "");
        if (initialRatingValue > 0) {
            return new CreateRegularRatingPresenter(getActivity(), profileId, initialRatingValue);
        }
        return new CreateRegularRatingPresenter(getActivity(), profileId);
    }

    /**
     * Launches the validation for this rating.
     */
    void openValidation() {
        // The rating id goes through String.valueOf, so the extra is always a String, e.g. 42
        // becomes "42"; 1 is the request code.
        startActivityForResult(
                new Intent(getActivity(), RatingValidationActivity.class)
                        .putExtra("ratingId", String.valueOf(getPresenter().getRatingId())),
                1);
    }

    /**
     * Shows the progress view.
     */
    void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress view.
     */
    void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning activity, whatever its request code, result code or data, triggers
        // presenter.onReturnedFromActivity.
        super.onActivityResult(requestCode, resultCode, data);
        getPresenter().onReturnedFromActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the send action appears.
        setHasOptionsMenu(true);

        // Runs on every onCreate, so the permission flow starts again whenever the fragment is
        // recreated.
        requestLocationPermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_regular_rating, container, false);
        // Binds all @BindView fields and the rate button's click; the returned unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.create_regular_rating, menu);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field, so presenter-driven view methods must not run after
        // this point. Binding state allows only one unbind, which is why the reference is dropped.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The send action behaves exactly like the rate button; any other item returns false
        // without reaching super.
        if (item.getItemId() == R.id.action_send) {
            onRateButtonClick();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each listener attached in onResume is detached here, so user and dialog events stop
        // reaching the presenter while the fragment is paused.
        setSelectorListener(null);
        removeCommentWatcher();
        setErrorListener(null);
        setTermsListener(null);
        setPrivacyListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results; the permissions array is not passed on.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fresh listener objects are made on each resume; the comment watcher is the exception,
        // because getCommentWatcher reuses one cached instance.
        setSelectorListener(new SelectorChangeListener(getPresenter()));
        addCommentWatcher();
        setErrorListener(new ErrorDismissCallback(getPresenter()));
        setTermsListener(new TermsCallback(getPresenter()));
        setPrivacyListener(new PrivacyCallback(getPresenter()));
    }

    /**
     * Shows the private-rating notice only if none is already present under its tag.
     */
    void checkPrivateRatingDialog() {
        showPrivateRatingDialogIfAbsent();
    }

    void openProviderSuccess() {
        // The presenter's points are narrowed to int before they reach either success screen.
        int points = (int) getPresenter().getPoints();
        ExternalRatingProvider provider = getPresenter().getExternalRatingProvider();
        if (provider == null) {
            // A null provider is logged, and the regular success screen is shown instead, so the
            // user still reaches a success screen.
            ErrorReporter.INSTANCE.logError(TAG, new Exception("provider is not supposed to be null"));
            openRegularSuccess();
        } else {
            RatingSuccessWithProviderActivity.Launcher.startFromFragment(this, points, provider, 3);
        }
    }

    void openRegularSuccess() {
        // Both success screens receive 3 from this fragment.
        RegularRatingSuccessActivity.Launcher.launch(this, 3, (int)
                getPresenter().getPoints());
    }

    /**
     * Opens the given survey.
     *
     * @param survey Survey that will be shown.
     * @param rating Rating related to the survey.
     */
    void openSurvey(@NonNull Survey survey, @NonNull RegularRating rating) {
        // getConfiguration() is dereferenced without a null check, unlike the populate methods, so
        // the presenter must only call this once the configuration is loaded.
        InternalRecognitionSurveyActivity.start(this,
                5,
                getPresenter().getConfiguration().getProfile().getId(), rating.getId(), survey, false);
    }

    /**
     * Displays an error indicating that the max allowed number of ratings were exceeded.
     */
    void showMaxRatingsExceeded() {
        // Goes through showErrorDialog, so it is dropped while another error dialog is showing.
        showErrorDialog(getString(R.string.popup_title_generic_error),
                getString(R.string.error_max_ratings_exceeded));
    }

    /**
     * Implemented by the host: onConfigured is reached from notifyConfigured and onFinished from
     * finish.
     */
    interface ConfigurationCallback {
        void onConfigured(@NonNull RegularRatingConfiguration configuration);

        void onFinished();
    }

    /**
     * Listener for text changes in the comment input.
     */
    private static class CommentTextWatcher implements TextWatcher {
        /**
         * The weak reference keeps this watcher from holding the presenter in memory; once the
         * presenter is collected, text changes are silently dropped.
         */
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        private CommentTextWatcher(CreateRegularRatingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text is sent after every edit: typing "ok" sends "o" and then
            // "ok".
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onCommentChanged(s.toString());
            }
        }
    }

    /**
     * Terms callback, to process events from {@linkplain TermsDialogFragment}. Delegates to
     * the presenter.
     */
    private static class TermsCallback implements TermsDialogFragment.TermsDialogListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        private TermsCallback(CreateRegularRatingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onTermsAccepted() {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onTermsAccepted();
            }
        }

        /**
         * Dismissing the terms dialog is not reported to the presenter; only acceptance is.
         */
        @Override
        public void onTermsDismissed() {

        }
    }

    /**
     * Turns an error dialog's dismissal into presenter.onErrorDialogDismissed, holding the
     * presenter weakly like the other listeners.
     */
    private static class ErrorDismissCallback implements ErrorDialogFragment.ErrorDialogListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        private ErrorDismissCallback(@NonNull CreateRegularRatingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onDismiss() {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onErrorDialogDismissed();
            }
        }
    }

    /**
     * Callback for the selection of a new JobType value.
     */
    private static class SelectorChangeListener implements RatingSelectionCallback {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        private SelectorChangeListener(CreateRegularRatingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onRatingSelected(JobType jobType, View view) {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                // toOrdinal is the inverse of the fromOrdinal call in populateSelector, so the
                // presenter always works with ordinals.
                presenter.onRatingValueChanged(JobTypeMapper.toOrdinal(jobType));
            }
        }
    }

    /**
     * Callback that receives events from {@linkplain PrivacyDialogFragment} and delegates
     * all actions to the presenter.
     */
    private static class PrivacyCallback implements PrivacyDialogFragment.PrivacyDialogListener {
        private final WeakReference<CreateRegularRatingPresenter> presenterRef;

        private PrivacyCallback(CreateRegularRatingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        /**
         * Accept passes true and cancel passes false; nothing happens once the presenter has been
         * collected.
         */
        private void notifyResult(boolean acceptedPrivacy) {
            CreateRegularRatingPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.onPrivacyConfigured(acceptedPrivacy);
            }
        }

        /**
         * Notifies the presenter that the dialog was accepted.
         */
        @Override
        public void onAccept() {
            notifyResult(true);
        }

        /**
         * Notifies the presenter that the dialog was cancelled.
         */
        @Override
        public void onCancel() {
            notifyResult(false);
        }
    }
}
