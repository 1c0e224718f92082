package com.welmelio.guudjob.userinterface.common.presenter;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment (or dialog) whose presenter is kept in PresenterManager under a key saved in the
 * instance state, so a re-created fragment gets the same presenter back. The presenter is bound
 * from onResume to onPause.
 */
public abstract class OldPresenterFragment extends DialogFragment {

    private static final String PRESENTER_KEY = "presenterKey";

    protected BasePresenter presenter;
    private String presenterKey;

    protected abstract BasePresenter createPresenter();

    protected void registerNewPresenter() {
        presenter = createPresenter();
        presenterKey = PresenterManager.getInstance().registerPresenter(presenter);
    }

    /**
     * A key without a registered presenter (the process was restarted) gives a new one.
     */
    private void restorePresenterOrCreate(Bundle savedInstanceState) {
        presenterKey = savedInstanceState.getString(PRESENTER_KEY, "");
        try {
            presenter = (BasePresenter) PresenterManager.getInstance().getPresenter(presenterKey);
        } catch (PresenterManager.UnregisteredPresenterException e) {
            registerNewPresenter();
        }
    }

    // Binding steps, in the order they run on resume; each may be extended by a subclass.

    protected void attachPresenter() {
        bindPresenter();
    }

    protected void bindPresenter() {
        presenter.onBind(this);
        onBindPresenter();
    }

    protected void onBindPresenter() {
        onPresenterReady();
    }

    protected void onPresenterReady() {
        renderState();
    }

    protected void renderState() {
    }

    // Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            registerNewPresenter();
        } else {
            restorePresenterOrCreate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onBind(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PRESENTER_KEY, presenterKey);
    }

    /**
     * The presenter is dropped unless the activity is only changing configuration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (activity == null || !activity.isChangingConfigurations()) {
            PresenterManager.getInstance().unregisterPresenter(presenterKey);
        }
    }
}
