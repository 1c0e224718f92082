/*
 * Turns a failed Retrofit request into one callback on an optional IRestInterface listener.
 * failure first parses the error body into an ErrorResponse and switches on its first error code.
 * When the body or code is missing, the error is instead classified by kind and HTTP status
 * (network, 401, 403), then by a MISSING_USER_TOKEN body, and is otherwise logged and reported as
 * unknown. The unconfirmed-user code collects user id, email and tokens, taking the tokens from
 * the stored session when the body lacks them. A missing user token bypasses the listener and
 * restarts the app at the splash screen.
 */
package com.welmelio.guudjob.android.restV1.callbacks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welmelio.guudjob.Guudjob;
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface;
import com.welmelio.guudjob.android.restV1.responses.ErrorResponse;
import com.welmelio.guudjob.android.restV1.responses.ErrorUserInfoResponse;
import com.welmelio.guudjob.userinterface.splash.SplashActivity;

import session.AppSession;

import app.util.ErrorReporter;
import app.util.RatingIconsKt;
import app.extensions.StreamUtilsKtKt;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public abstract class AbstractCallback {

    /**
     * Taken from the runtime class, so log entries and messages name the concrete callback
     * subclass rather than AbstractCallback.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * May be null. Every handler except the unconfirmed-user one checks it first, and with no
     * listener such a handler does nothing.
     */
    @Nullable
    protected final IRestInterface restInterface;

    public AbstractCallback(@Nullable IRestInterface restInterface) {
        this.restInterface = restInterface;
    }

    /**
     * Entry point for a failed request. The coded path runs first, and any exception from it,
     * including one thrown by a listener it calls, sends the same error through the status-based
     * path.
     */
    public void failure(RetrofitError retrofitError) {
        tryToProcessErrorWithCode(retrofitError);
    }

    private String getAccessToken(@NotNull ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String accessToken = errorUserInfoResponse.getAccessToken();
        // A token missing from the error body is taken from the stored session, and the method
        // throws only when both are empty; getRefreshToken uses the same fallback.
        if (TextUtils.isEmpty(accessToken))
            accessToken = AppSession.getInstance().getAccessToken(Guudjob.getInstance().getApplicationContext());

        if (TextUtils.isEmpty(accessToken)) {
            throw new Exception("missing access token");
        }
        return accessToken;
    }

    private String getClassTag() {
        return TAG;
    }

    private String getEmail(@NotNull ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String email = errorUserInfoResponse.getEmail();
        if (TextUtils.isEmpty(email)) {
            throw new Exception("missing email");
        }
        return email;
    }

    private int getErrorCode(@NotNull ErrorResponse errorResponse) throws Exception {
        List<Integer> errors = errorResponse.getErrors();
        Integer errorCode = null;
        // Only the first entry counts: errors [4, 22] yields 4. A null list, an empty list or a
        // null first entry all throw, which leads to the status-based path.
        if (!(errors == null || errors.isEmpty())) {
            errorCode = errors.get(0);
        }
        if (errorCode == null) {
            throw new Exception("missing error code");
        }
        return errorCode;
    }

    private String getErrorMessage(TypedInput typedInput) throws IOException {
        return StreamUtilsKtKt.readAsString(typedInput.in());
    }

    private ErrorResponse getErrorResponse(RetrofitError retrofitError) throws Exception {
        // getBodyAs parses the error body into ErrorResponse; a null result throws, so the caller
        // falls back to the status checks.
        ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
        if (errorResponse == null) {
            throw new Exception("missing error response");
        }
        return errorResponse;
    }

    private String getRefreshToken(@NotNull ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String refreshToken = errorUserInfoResponse.getRefreshToken();
        if (TextUtils.isEmpty(refreshToken))
            refreshToken = AppSession.getInstance().getRefreshToken(Guudjob.getInstance().getApplicationContext());

        if (TextUtils.isEmpty(refreshToken)) {
            throw new Exception("missing access token");
        }
        return refreshToken;
    }

    private String getUserId(@NotNull ErrorUserInfoResponse errorUserInfoResponse) throws Exception {
        String userId = errorUserInfoResponse.getUserId();
        if (TextUtils.isEmpty(userId)) {
            throw new Exception("missing user id");
        }
        return userId;
    }

    private boolean isAuthenticationError(@NotNull RetrofitError retrofitError) {
        Response response = retrofitError.getResponse();
        return response != null && response.getStatus() == 401;
    }

    private boolean isForbiddenError(RetrofitError retrofitError) {
        Response response = retrofitError.getResponse();
        return response != null && response.getStatus() == 403;
    }

    private boolean isMissingUserTokenError(RetrofitError retrofitError) {
        try {
            // Matches only when the JSON key errors holds that exact string. No response, an
            // unreadable body, invalid JSON, a missing key or an array value all return false.
            JSONObject json = new JSONObject(getErrorMessage(retrofitError.getResponse().getBody()));

            return json.get("errors").equals("MISSING_USER_TOKEN");
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isNetworkError(RetrofitError retrofitError) {
        return retrofitError.getKind() == RetrofitError.Kind.NETWORK;
    }

    private void logStatusCode(@NotNull RetrofitError retrofitError) {
        // Stays -1 when there is no response to take a status from.
        int statusCode = -1;
        try {
            // The full message needs the response status and body text. Any failure there, such as
            // a null response, falls to the catch, which logs status, tag and URL without the
            // body.
            ErrorReporter.INSTANCE.logError(getClassTag(), new Exception(String.format(Locale.getDefault(), "Received status code %1$d in %2$s: %3$s. URL: %4$s", retrofitError.getResponse().getStatus(), getClassTag(), getErrorMessage(retrofitError.getResponse().getBody()), retrofitError.getUrl())));
        } catch (Exception e) {
            Object[] objArr = new Object[3];
            if (retrofitError.getResponse() != null) {
                statusCode = retrofitError.getResponse().getStatus();
            }
            objArr[0] = Integer.valueOf(statusCode);
            objArr[1] = getClassTag();
            objArr[2] = retrofitError.getUrl();
            ErrorReporter.INSTANCE.logError(getClassTag(), new Exception(String.format(Locale.getDefault(), "Received %1$d in %2$s, but failed to parse the error message. URL: %3$s", objArr)));
        }
    }

    private void processAccessTroughMapalError() {
        if (restInterface != null) {
            restInterface.onAccessThroughMapalError();
        }
    }


    private void processErrorWithoutCode(RetrofitError retrofitError) {
        // Network errors are checked first because they carry no HTTP response. After them come
        // 401, 403 and the missing-user-token body, and anything else is logged and reported as
        // unknown.
        if (isNetworkError(retrofitError)) {
            processNetworkError();
        } else if (isAuthenticationError(retrofitError)) {
            processAuthenticationError();
        } else if (isForbiddenError(retrofitError)) {
            processForbiddenError();
        } else if (isMissingUserTokenError(retrofitError)) {
            processMissingUserTokenError();
        } else {
            logStatusCode(retrofitError);
            processUnknownError(retrofitError);
        }
    }

    private void processForbiddenError() {
        if (restInterface != null) {
            restInterface.onForbiddenFailure();
        }
    }

    private void processMissingUserTokenError() {
        // Runs even when restInterface is null. It calls RatingIconsKt.clearSession and opens the
        // splash screen from the application context, which requires FLAG_ACTIVITY_NEW_TASK, while
        // FLAG_ACTIVITY_CLEAR_TASK removes the activities already in that task.
        Context context = Guudjob.getInstance().getApplicationContext();
        RatingIconsKt.clearSession(context);
        context.startActivity(new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void processNetworkError() {
        if (restInterface != null) {
            restInterface.onNetworkFailure();
        }
    }

    private void processUnconfirmedUserError(@NotNull ErrorResponse errorResponse) throws Exception {
        // If the user info, user id, email or either token is absent, this throws.
        // tryToProcessUnconfirmedUserError then logs the exception and reports it as an unknown
        // failure instead of calling onNeedToConfirmMail.
        ErrorUserInfoResponse errorUserInfoResponse = errorResponse.getUserInfo();
        if (errorUserInfoResponse == null) {
            throw new Exception("missing user info");
        }

        final String userId = getUserId(errorUserInfoResponse);
        final String email = getEmail(errorUserInfoResponse);
        final String accessToken = getAccessToken(errorUserInfoResponse);
        final String refreshToken = getRefreshToken(errorUserInfoResponse);
        restInterface.onNeedToConfirmMail(userId, email, accessToken, refreshToken);
    }

    private void processUnknownError(Exception exception) {
        if (restInterface != null) {
            restInterface.onUnknownFailure(exception);
        }
    }

    private void processUserBannedError() {
        if (restInterface != null) {
            restInterface.onUserBanned();
        }
    }

    private void processUserBlockedError() {
        if (restInterface != null) {
            restInterface.onUserBlocked();
        }
    }

    private void processUserNoLongerExistsError() {
        if (restInterface != null) {
            restInterface.onUserNoLongerExists();
        }
    }

    private void tryToProcessErrorWithCode(RetrofitError retrofitError) {
        try {
            processErrorWithCode(retrofitError);
        } catch (Exception exception) {
            processErrorWithoutCode(retrofitError);
        }
    }

    private void tryToProcessUnconfirmedUserError(@NotNull ErrorResponse errorResponse) {
        try {
            // Catching here keeps failures in the unconfirmed-user branch from reaching
            // processErrorWithoutCode, so such an error is not handled a second time by status.
            processUnconfirmedUserError(errorResponse);
        } catch (Exception exception) {
            processUnexpectedError(exception);
        }
    }

    protected void logException(Exception exception) {
        ErrorReporter.INSTANCE.logError(TAG, exception);
    }

    public void processAuthenticationError() {
        if (restInterface != null) {
            restInterface.onAuthenticationFailure();
        }
    }

    protected void processErrorWithCode(@NotNull RetrofitError retrofitError) throws Exception {
        ErrorResponse errorResponse = getErrorResponse(retrofitError);
        // Maps the first server error code to one listener callback: code 4 calls onUserBanned and
        // 22 calls onUserNoLongerExists. Codes without a case are logged and passed on as unknown
        // failures, with the RetrofitError itself as the exception.
        switch (getErrorCode(errorResponse)) {
            case 2 :
                tryToProcessUnconfirmedUserError(errorResponse);
                break;
            case 4 :
                processUserBannedError();
                break;
            case 1 :
                processAccessTroughMapalError();
                break;
            case 28 :
                processUserBlockedError();
                break;
            case 22 :
                processUserNoLongerExistsError();
                break;
            default :
                logStatusCode(retrofitError);
                processUnknownError(retrofitError);
        }
    }

    /**
     * Logs the exception and then forwards it to onUnknownFailure when a listener exists.
     */
    protected void processUnexpectedError(Exception exception) {
        logException(exception);
        processUnknownError(exception);
    }

    /**
     * Lets subclasses read the first error code of a failed request; it throws the same exceptions
     * as the coded path when the body or code is absent.
     */
    protected int getErrorCode(RetrofitError retrofitError) throws Exception {
        return getErrorCode(getErrorResponse(retrofitError));
    }
}
