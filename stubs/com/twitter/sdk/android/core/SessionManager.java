// Stand-in for the unserved Twitter Kit (com.twitter.sdk.android): only the members this app calls; no one is ever signed in.
package com.twitter.sdk.android.core;

import androidx.annotation.Nullable;

public class SessionManager<T> {

    /**
     * Always null: there is no sign-in.
     */
    @Nullable
    public T getActiveSession() {
        return null;
    }
}
