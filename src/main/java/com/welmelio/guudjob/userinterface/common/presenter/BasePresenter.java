package com.welmelio.guudjob.userinterface.common.presenter;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welmelio.guudjob.R;

import app.presenter.Presenter;
import app.util.Navigator;

/**
 * Presenter of an OldPresenterFragment. It outlives the fragment (see PresenterManager); the
 * fragment is bound between its onResume and onPause, and is null otherwise.
 */
public abstract class BasePresenter implements Presenter {

    protected final Context context;

    // The bound fragment, under the two names its subclasses read it by.
    protected OldPresenterFragment view;
    protected OldPresenterFragment fragment;

    private boolean loading;

    public BasePresenter(Context context) {
        this.context = context;
    }

    // Binding

    /**
     * Binds the fragment, or unbinds with null.
     */
    public void onBind(@Nullable OldPresenterFragment fragment) {
        if (fragment != null) {
            attach(fragment);
        } else {
            detachView();
        }
    }

    public void attach(OldPresenterFragment fragment) {
        attachView(fragment);
    }

    protected void attachView(OldPresenterFragment view) {
        this.view = view;
        this.fragment = view;
    }

    public void detachView() {
        this.view = null;
        this.fragment = null;
    }

    // Loading

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void onLoading() {
        setLoading(true);
    }

    // Messages

    /**
     * Shown only while a fragment is bound.
     */
    protected void showError(int messageId) {
        if (view != null && view.getActivity() != null) {
            Toast.makeText(view.getActivity(), messageId, Toast.LENGTH_LONG).show();
        }
    }

    // Failures

    public void handleUnknownFailure() {
        setLoading(false);
        showError(R.string.popup_text_generic_error);
    }

    public void handleAuthenticationFailure() {
        setLoading(false);
        if (view != null) {
            Navigator.openLogin(view);
        }
    }

    public void onGenericFailure() {
        handleUnknownFailure();
    }

    @Override
    public void onUnknownFailure() {
        handleUnknownFailure();
    }

    @Override
    public void onAuthenticationFailure() {
        handleAuthenticationFailure();
    }

    @Override
    public void onAccessThroughMapalError() {
        handleAuthenticationFailure();
    }

    // Banned users end at the login, as unauthenticated ones do.
    @Override
    public void onUserBanned() {
        handleAuthenticationFailure();
    }

    @Override
    public void onForbiddenFailure() {
        setLoading(false);
        showError(R.string.error_permission_denied_to_view_resource);
    }

    @Override
    public void onNetworkFailure() {
        setLoading(false);
        showError(R.string.popup_text_network_error);
    }

    @Override
    public void onUserBlocked() {
        setLoading(false);
        showError(R.string.popup_text_user_blocked_error);
    }

    @Override
    public void onUserNoLongerExists() {
        setLoading(false);
        showError(R.string.popup_text_user_no_longer_exists_error);
    }

    @Override
    public void onEmailRequested(String email) {
        setLoading(false);
        if (view != null) {
            Navigator.openEmail(view, email);
        }
    }

    @Override
    public void onEmailNotConfirmed(String email) {
        onEmailRequested(email);
    }

    public void onNeedToConfirmMail(String urlTicket, String status, String name, String email) {
        onEmailNotConfirmed(email);
    }

    /**
     * A request refused for the session: as an authentication failure.
     */
    public void onRequestFailed() {
        handleAuthenticationFailure();
    }
}
