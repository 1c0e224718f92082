/*
 * Application subclass that records itself as a static singleton when created and then sets up the
 * app's libraries in a fixed order: Firebase, Twitter, SdkV4, AppsFlyer, a settings migration for
 * the main app id, Paper and the chat client. The static flavour checks compare the value of
 * getAppId with package names. The feature switches are derived from isMainApp, so each of them
 * follows that single value.
 */
package com.welmelio.guudjob;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.twitter.sdk.android.core.Twitter;

import base.BaseApplication;

import io.paperdb.Paper;

import java.util.Map;

import preferences.AppPreferences;

import net.mediavrog.irr.DefaultRuleEngine;

import chat2.ChatManager;

import v4.SdkV4;

public class Guudjob extends BaseApplication {

    /**
     * Set by the first onCreate call and never cleared, so getInstance returns null until the
     * application has been created.
     */
    private static Guudjob instance;

    /**
     * Returns a fixed id, and every flavour check below compares against this one value, so with
     * this return only isMainApp, isLocationFeatureEnabled and isLocationEnabled come out true.
     */
    public static String getAppId() {
        return "com.example.mainapp";
    }

    public static Guudjob getInstance() {
        return instance;
    }


    private void migrateSettings() {
        // Only a saved version below 703 runs DefaultRuleEngine.reset. Saving 703 afterwards stops it from running
        // again, while DefaultRuleEngine.trackAppStart runs on every launch.
        if (703 > AppPreferences.getInstance(this).getSavedVersion()) {
            DefaultRuleEngine.reset(this);
        }
        DefaultRuleEngine.trackAppStart(this);
        AppPreferences.getInstance(this).saveVersion(703);
    }

    private void initAppsFlyer() {
        // Every callback body is empty, so conversion and attribution results are received but
        // ignored.
        AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
            }

            @Override
            public void onConversionDataFail(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        };

        String apiKey = getString(R.string.apps_flyer_api_key);
        // init registers the key and listener and has to run before start, which begins the SDK's
        // tracking for this application; the key is read from string resources.
        AppsFlyerLib.getInstance().init(apiKey, appsFlyerConversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
    }

    private void initLibraries() {
        initFirebase();
        initTwitter();
        initSdkV4();
        initAppsFlyer();
        // migrateSettings runs only for the main app id, after the SDKs above and before Paper and
        // the chat client are set up.
        if (getAppId().equals("com.example.mainapp"))
            migrateSettings();

        Paper.init(this);
        ChatManager.Companion.initChatClient(this);
    }

    private void initSdkV4() {
        SdkV4.init(this);
    }

    private void initTwitter() {
        Twitter.initialize(this);
    }

    // Checks for the individual branded builds of the app
    public static boolean isAmberBuild() {
        return getAppId().equals("com.example.partner.amber");
    }

    public static boolean isBirchBuild() {
        return getAppId().equals("com.example.partner.birch");
    }

    public static boolean isCedarBuild() {
        return getAppId().equals("com.example.partner.cedar");
    }

    public static boolean isDuneBuild() {
        return getAppId().equals("com.example.partner.dune");
    }

    public static boolean isMainApp() {
        return getAppId().equals("com.example.mainapp");
    }

    public static boolean isEmberBuild() {
        return getAppId().equals("com.example.partner.ember");
    }

    public static boolean isFernBuild() {
        return getAppId().equals("com.example.partner.fern");
    }

    public static boolean isIndra() {
        return getAppId().equals("com.guudjob.indra");
    }

    public static boolean isCepsa() {
        return getAppId().equals("com.guudjob.cepsa");
    }

    // Feature switches of the flavours: the main app has the location features and none of the
    // partner flavours' changes (actions home, channels, alternative texts, hidden icons).
    public static boolean isLocationFeatureEnabled() {
        return isMainApp();
    }

    public static boolean isLocationEnabled() {
        return isLocationFeatureEnabled();
    }

    public static boolean isActionsFlavor() {
        return !isMainApp();
    }

    public static boolean usesChannels() {
        return !isMainApp();
    }

    public static boolean usesAlternativeTexts() {
        return !isMainApp();
    }

    public static boolean isOrganigramaHidden() {
        return !isMainApp();
    }

    public static boolean isOrganigramaDisabled() {
        return !isMainApp();
    }

    public static boolean hidesMenuIcons() {
        return !isMainApp();
    }

    public static boolean isPictureIconHidden() {
        return !isMainApp();
    }

    // The SSO builds send the MSAL access token; the others the account's e-mail.
    public static boolean usesAccessTokenLogin() {
        return isIndra() || isCepsa();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The guard keeps the first instance if onCreate ever runs again; assigning before
        // initLibraries lets code reached during library setup call getInstance.
        if (instance == null) {
            instance = this;
        }

        initLibraries();
    }
}
