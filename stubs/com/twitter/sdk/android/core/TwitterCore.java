// Stand-in for the unserved Twitter Kit (com.twitter.sdk.android): only the members this app calls; no one is ever signed in.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
