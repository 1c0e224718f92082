/*
 * Keeps the step of the ask-for-ratings flow and the profile id for its view. The step starts at 1
 * when a flag in the default shared preferences says the intro was already seen, and at 0
 * otherwise. Continuing sets the flag, so later presenters skip the intro. Closing finishes the
 * view either immediately or through a message posted on a Handler after 2000 ms.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;

import java.lang.ref.WeakReference;

class AskForRatingsPresenter extends BasePresenter {

	private String profileId;

	private int step;

	AskForRatingsPresenter(Context context) {
		super(context);
		// With the stored flag true, step is 1; on the first run the flag defaults to false, so
		// step is 0.
		step = isTutorialShown() ? 1 : 0;
	}

	private void finishView() {
		AskForRatingsView view = getView();
		if (view != null) {
			view.finish();
		}
	}

	private AskForRatingsView getView() {
		return (AskForRatingsView) view;
	}

	private boolean isTutorialShown() {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("ask_for_ratings_tutorial_shown", false);
	}

	private void markTutorialShown() {
		PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putBoolean("ask_for_ratings_tutorial_shown", true)
				.apply();
	}

	void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	int getStep() {
		return step;
	}

	String getProfileId() {
		return profileId;
	}

	private void advanceToMain() {
		// The step is set before the view is told to refresh, because showCurrentStep reads it
		// back through getStep.
		step = 1;
		// The flag is written with apply(), which commits in the background, so the next presenter
		// sees step 1.
		markTutorialShown();
		AskForRatingsView view = getView();
		if (view != null) {
			view.showCurrentStep();
		}
	}

	void onContinue() {
		advanceToMain();
	}

	void closeDelayed() {
		// new Handler() binds to the looper of the calling thread, so the close runs on that
		// thread after 2000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new DelayedClose(this), 2000);
	}

	void close() {
		finishView();
	}

	interface AskForRatingsView {
		void showCurrentStep();

		void finish();
	}

	private static class DelayedClose implements Runnable {

		/**
		 * The pending message holds the presenter only weakly; if the presenter has been collected
		 * when it fires, nothing closes.
		 */
		private final WeakReference<AskForRatingsPresenter> presenterRef;

		private DelayedClose(AskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void run() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.finishView();
			}
		}
	}
}
