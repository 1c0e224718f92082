/*
 * Drives a Facebook login through FacebookManager and passes the resulting token to the backend.
 * requestLogin attaches a fragment, and onActivityResult forwards activity results to the manager.
 * login subscribes to the manager's token LiveData; the first emission is checked and, when it has
 * a user id and token, sent to RestServices.updateSocialAccessToken. The server's answer reaches
 * the caller's LoginCallback through TokenUpdateCallback.
 */
package app.util;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.extensions.StringUtilsKt;
import app.result.ApiResult;

import com.welmelio.guudjob.android.models.FacebookToken;
import com.welmelio.guudjob.android.restV1.RestServices;
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface;
import com.welmelio.guudjob.android.utils.facebook.FacebookManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FacebookLoginHelper {

    private final FacebookManager facebookManager;
    /**
     * Both this field and tokenObserver are set by login and read by onTokenResult to unsubscribe;
     * they use raw types, so emissions are cast to ApiResult.
     */
    private LiveData tokenLiveData;
    private Observer tokenObserver;
    private static final String TAG = "p";

    /**
     * Only an error carried in the token result reaches onFailure; every other unsuccessful
     * outcome, including server rejections and network failure, ends in onCancel.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailure();

        void onCancel();
    }


    /**
     * Turns the server's answer to the token update into calls on the caller's callback: success
     * passes through, and each failure except a network failure is reported before onCancel.
     */
    private static class TokenUpdateCallback implements ISuccessInterface {
        private static final String TAG = "p$c";


        private TokenUpdateCallback(LoginCallback callback) {
            this.callback = callback;
        }

        private final LoginCallback callback;

        /**
         * Wraps the message in a new Exception so ErrorReporter records it under this class's tag.
         */
        private void logFailure(String message) {
            Exception exception = new Exception("unable to update social access token: " + message);
            ErrorReporter.INSTANCE.logError(TAG, exception);
        }


        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onAuthenticationFailure() {

            logFailure("user is not logged");
            callback.onCancel();
        }

        @Override
        public void onForbiddenFailure() {
            logFailure("user does not have permission");
            callback.onCancel();
        }

        @Override
        public void onAccessThroughMapalError() {
            logFailure("Access through examplecorp error");
            callback.onCancel();
        }

        @Override
        public void onUserBlocked() {
            logFailure("user blocked");
            callback.onCancel();
        }


        @Override
        public void onUserNoLongerExists() {
            logFailure("user no longer exists");
            callback.onCancel();
        }

        @Override
        public void onUserBanned() {
            logFailure("user is banned");
            callback.onCancel();
        }

        @Override
        public void onNeedToConfirmMail(String firstName, String lastName, String remoteId, String socialNetName){
            logFailure("user is not confirmed");
            callback.onCancel();
        }

        /**
         * A network failure is cancelled without a report.
         */
        @Override
        public void onNetworkFailure() {
            callback.onCancel();
        }

        /**
         * A null error gets a generic report; otherwise the outer class's static logError reports
         * the exception itself.
         */
        @Override
        public void onUnknownFailure(Exception errorInfo) {
            if(null == errorInfo) {
                logFailure("unknown failure");
            } else {
                logError(errorInfo);
            }
            callback.onCancel();
        }
    }

    public FacebookLoginHelper() {
        this.facebookManager = new FacebookManager();

    }


    /**
     * Unsubscribes first, so only the first emission after login is handled. Then, in order: a
     * null result is reported and cancelled, an error is reported and fails, missing token data
     * cancels without a report, and a token goes on to handleToken.
     */
    private void onTokenResult(LoginCallback callback, ApiResult result) {
        tokenLiveData.removeObserver(tokenObserver);

        if (null == result) {
            handleFailure(callback, new Exception("unexpected result"));
            return;
        }

        // getError must hold an Exception or null, or the cast throws ClassCastException.
        Exception exception = (Exception) result.getError();
        if(null != exception) {
            handleError(callback, exception);
            return;
        }

        FacebookToken token = (FacebookToken) result.getData();
        if(null == token) {
            callback.onCancel();
            return;
        }

        handleToken(callback, token);
    }

    private static void logError(Exception exception) {
        ErrorReporter.INSTANCE.logError(TAG,exception);
    }

    private void handleError(LoginCallback callback, Exception exception) {
        logError(exception);
        callback.onFailure();
    }

    private void handleFailure(LoginCallback callback, Exception exception) {
        logError(exception);
        callback.onCancel();
    }

    /**
     * Each call wraps the caller's callback in a new TokenUpdateCallback.
     */
    private static void updateSocialAccessToken(String fbId, String socialNetwork, String fbToken, String expirationDate, LoginCallback callback) {
        RestServices.getInstance().updateSocialAccessToken(fbId, socialNetwork, fbToken, expirationDate, new TokenUpdateCallback(callback));
    }

    /**
     * Uses the default locale and time zone.
     */
    private static String formatExpiration(Date expirationDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return simpleDateFormat.format(expirationDate);
    }

    /**
     * The user id is checked before the token text. A value rejected by isEmptyOrNull is reported
     * and cancelled without contacting the server.
     */
    private static void handleToken(LoginCallback callback, FacebookToken token) {

        String socialId = token.getUserId();
        String tokenText = token.getToken();

        Date expirationDate =token.getExpirationDate();

        if(StringUtilsKt.isEmptyOrNull(socialId)) {
            logError(new Exception("socialId is null"));
            callback.onCancel();
        } else if(StringUtilsKt.isEmptyOrNull(tokenText)) {
            logError(new Exception("token is null"));
            callback.onCancel();
        } else {
            final String socialNetName = "facebook";
            updateSocialAccessToken(socialId, socialNetName, token.getToken(), formatExpiration(expirationDate), callback);
        }
    }

    public void requestLogin(Fragment fragment) {
        facebookManager.attachFragment(fragment);
    }

    public void logout() {
        facebookManager.detachFragment();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

       return facebookManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * observeForever delivers results regardless of any lifecycle, so the observer stays
     * registered until onTokenResult removes it; the lambda captures this call's callback.
     */
    public void login(LoginCallback callback) {
        tokenObserver = result -> onTokenResult(callback,(ApiResult)result);
        tokenLiveData = facebookManager.observeTokenProfile();

        tokenLiveData.observeForever(tokenObserver);

    }
}
