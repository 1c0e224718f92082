/*
 * Hosts a two-step screen for asking contacts for ratings. Step 0 is an intro child fragment and
 * step 1 is a main child fragment, and only one of them occupies the content container at a time.
 * The AskForRatingsPresenter owns the step, and showCurrentStep swaps in the matching child once
 * the presenter is ready and again whenever the presenter asks. Children report user actions
 * through listeners that hold the presenter weakly. These listeners are set when a child is
 * created, cleared in onPause and set again in onResume, which also reaches children that the
 * child fragment manager restored by tag. The profile id travels in the fragment arguments and
 * reaches the presenter in onCreate.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.R;
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter;
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment;

import java.lang.ref.WeakReference;

public class AskForRatingsFragment extends OldPresenterFragment implements AskForRatingsPresenter.AskForRatingsView {

	/**
	 * Both tags are constant. Tag lookups therefore also find children restored from saved state.
	 */
	private static final String INTRO_FRAGMENT_TAG = "introFragment";

	private static final String MAIN_FRAGMENT_TAG = "mainFragment";

	private Fragment createIntroFragment() {
		// The listener is set here so that a newly created child can report at once; children
		// recreated by the system get theirs in onResume instead.
		IntroAskForRatingsFragment fragment = IntroAskForRatingsFragment.FACTORY.create();
		fragment.setListener(new IntroListener(getPresenter()));
		return fragment;
	}

	private Fragment createMainFragment() {
		// The profile id is read from the presenter, so the step must be shown after onCreate has
		// passed the argument on.
		MainAskForRatingsFragment fragment = MainAskForRatingsFragment.newInstance(getPresenter().getProfileId());
		fragment.setListener(new MainListener(getPresenter()));
		return fragment;
	}

	private AskForRatingsPresenter getPresenter() {
		return (AskForRatingsPresenter) presenter;
	}

	/**
	 * The id is kept in the arguments Bundle, which survives fragment recreation, and onCreate
	 * reads it back under the same key.
	 */
	static Fragment newInstance(String profileId) {
		Bundle arg = new Bundle();
		arg.putString("profileId", profileId);
		AskForRatingsFragment fragment = new AskForRatingsFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	private void attachIntroListener(IntroListener listener) {
		// If no child has this tag, nothing happens, so calling this before the step is shown is
		// harmless.
		IntroAskForRatingsFragment fragment = (IntroAskForRatingsFragment) getChildFragmentManager()
				.findFragmentByTag(INTRO_FRAGMENT_TAG);
		if (fragment != null) {
			fragment.setListener(listener);
		}
	}

	private void attachMainListener(MainListener listener) {
		MainAskForRatingsFragment fragment = (MainAskForRatingsFragment) getChildFragmentManager()
				.findFragmentByTag(MAIN_FRAGMENT_TAG);
		if (fragment != null) {
			fragment.setListener(listener);
		}
	}

	private void showIntroStep() {
		// A child with this tag may already exist, for example after recreation or a repeated
		// call; skipping it avoids stacking a second copy.
		if (getChildFragmentManager().findFragmentByTag(INTRO_FRAGMENT_TAG) == null) {
			Fragment fragment = createIntroFragment();
			getChildFragmentManager().beginTransaction()
					.replace(R.id.ask_for_ratings_content, fragment, INTRO_FRAGMENT_TAG)
					.commit();
		}
	}

	private void showMainStep() {
		if (getChildFragmentManager().findFragmentByTag(MAIN_FRAGMENT_TAG) == null) {
			Fragment fragment = createMainFragment();
			// replace removes whatever the container holds, so moving to the main step also drops
			// the intro child, which slides out to the left.
			getChildFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
					.replace(R.id.ask_for_ratings_content, fragment, MAIN_FRAGMENT_TAG)
					.commit();
		}
	}

	@Override
	protected void onPresenterReady() {
		super.onPresenterReady();
		// The step lives in the presenter, so the child can only be chosen once the presenter
		// exists.
		showCurrentStep();
	}

	@Override
	public void showCurrentStep() {
		// Any step other than 0 or 1 leaves the container unchanged.
		switch (getPresenter().getStep()) {
			case 0:
				showIntroStep();
				break;
			case 1:
				showMainStep();
				break;
		}
	}

	@Override
	public void finish() {
		Activity activity = getActivity();
		// The activity is null while the fragment is detached; otherwise the whole host activity
		// closes, not just this fragment.
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null) {
			// A missing key yields an empty string rather than null.
			getPresenter().setProfileId(arg.getString("profileId", ""));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ask_for_ratings, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the listeners means taps while paused do not reach the presenter; onResume
		// installs fresh ones.
		attachIntroListener(null);
		attachMainListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		attachIntroListener(new IntroListener(getPresenter()));
		attachMainListener(new MainListener(getPresenter()));
	}

	@Override
	protected BasePresenter createPresenter() {
		return new AskForRatingsPresenter(getActivity());
	}

	/**
	 * Skip closes the screen immediately and continue advances to the main step; both become
	 * no-ops once the presenter has been collected.
	 */
	private static class IntroListener implements IntroAskForRatingsFragment.Listener {

		private final WeakReference<AskForRatingsPresenter> presenterRef;

		private IntroListener(AskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void onSkip() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.close();
			}
		}

		@Override
		public void onContinue() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.onContinue();
			}
		}
	}

	/**
	 * The main child can close the screen at once or, through closeDelayed, two seconds later.
	 */
	private static class MainListener implements MainAskForRatingsFragment.Listener {

		private final WeakReference<AskForRatingsPresenter> presenterRef;

		private MainListener(AskForRatingsPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void onClose() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.close();
			}
		}

		@Override
		public void onCloseDelayed() {
			AskForRatingsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				presenter.closeDelayed();
			}
		}
	}
}
