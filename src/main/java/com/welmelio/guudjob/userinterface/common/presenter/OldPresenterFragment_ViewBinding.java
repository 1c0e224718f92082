package com.welmelio.guudjob.userinterface.common.presenter;

import android.view.View;

import butterknife.Unbinder;

/**
 * Base of the fragments' bindings. OldPresenterFragment binds no view of its own.
 */
public class OldPresenterFragment_ViewBinding implements Unbinder {
    private OldPresenterFragment target;

    public OldPresenterFragment_ViewBinding(OldPresenterFragment target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
