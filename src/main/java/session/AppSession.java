/*
 * Gives screens one entry point to the signed-in user's session, kept as a single instance. Login
 * state, user id, tokens and GDPR acceptance are read through AppPreferences. Premium, read-only
 * profile, the feature flag, e-mail, review opt-in and locale sit in a private SharedPreferences
 * file of this class's own, which it both reads and writes. The side menu's products are held only
 * in memory on the instance, so they are lost when the process ends.
 */
package session;

import android.content.Context;

import com.welmelio.guudjob.android.models.SidebarAvailableProducts;

import java.util.Locale;

import preferences.AppPreferences;

/**
 * The signed-in user's session as the screens read it; its values live in AppPreferences.
 */
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    /**
     * The name of this class's own preferences file, separate from the one AppPreferences reads.
     */
    private static final String PREFERENCES = "guudjob_session";

    public static AppSession getInstance() {
        return INSTANCE;
    }

    private AppSession() {
    }

    public boolean isLoggedIn(Context context) {
        return AppPreferences.getInstance(context).isLoggedIn();
    }

    public String getUserId(Context context) {
        return AppPreferences.getInstance(context).getUserId();
    }

    /**
     * Returns exactly what getUserId returns.
     */
    public String getCurrentUserId(Context context) {
        return getUserId(context);
    }

    public String getAccessToken(Context context) {
        return AppPreferences.getInstance(context).getAccessToken();
    }

    public String getRefreshToken(Context context) {
        return AppPreferences.getInstance(context).getRefreshToken();
    }

    /**
     * Privacy policy first while the user has not accepted the GDPR terms.
     */
    public boolean shouldShowPrivacyPolicy(Context context) {
        return !AppPreferences.getInstance(context).getGdprAccepted();
    }

    public boolean isPremium(Context context) {
        // Reads false until setPremium has stored a value.
        return session(context).getBoolean("premium", false);
    }

    public boolean isProfileReadOnly(Context context) {
        return session(context).getBoolean("profile_read_only", false);
    }

    public boolean isFeatureEnabled(Context context) {
        return session(context).getBoolean("feature_enabled", false);
    }

    public String getEmailSummary(Context context) {
        // Reads null until setEmail has stored a value.
        return session(context).getString("email", null);
    }

    /**
     * Null while the user has never answered the review opt-in.
     */
    public Boolean getReviewOptIn(Context context) {
        // Checking for the key tells "never answered" (null) apart from an answer of false, which
        // getBoolean alone cannot.
        if (!session(context).contains("review_enabled")) return null;
        return session(context).getBoolean("review_enabled", false);
    }

    public void setReviewEnabled(Context context, Boolean enabled) {
        // Passing null removes the key, so getReviewOptIn returns null again afterwards.
        if (enabled == null) session(context).edit().remove("review_enabled").apply();
        else session(context).edit().putBoolean("review_enabled", enabled).apply();
    }

    public String getLocale(Context context) {
        // Until setLanguage runs, this falls back to the device's current language code, such as
        // "fr" on a French locale.
        return session(context).getString("locale", Locale.getDefault().getLanguage());
    }

    public void setLanguage(Context context, String language) {
        session(context).edit().putString("locale", language).apply();
    }

    /**
     * Every read and write looks the file up by name, so callers never keep a preferences object;
     * apply() updates memory at once and writes to disk in the background.
     */
    private static android.content.SharedPreferences session(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // The products of the user's company, as the side menu last loaded them (null until then).
    private SidebarAvailableProducts products;

    public SidebarAvailableProducts getSidebarProducts() {
        return products;
    }

    /**
     * Returns the same field as getSidebarProducts.
     */
    public SidebarAvailableProducts getSidebarAvailableProducts() {
        return products;
    }

    public void setProducts(SidebarAvailableProducts products) {
        this.products = products;
    }

    public void setFeatureEnabled(Context context, boolean enabled) {
        session(context).edit().putBoolean("feature_enabled", enabled).apply();
    }

    public void setPremium(Context context, boolean premium) {
        session(context).edit().putBoolean("premium", premium).apply();
    }

    public void setEmail(Context context, String email) {
        session(context).edit().putString("email", email).apply();
    }
}
