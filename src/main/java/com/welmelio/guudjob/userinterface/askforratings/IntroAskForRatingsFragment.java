/*
 * Inflates the intro layout and forwards its continue and skip clicks to a Listener that the host
 * sets. The listener is a plain field, not saved state, so the host must call setListener on every
 * instance, including one the system recreates. Otherwise the null checks make both buttons do
 * nothing. FACTORY is a shared factory that hands out new instances.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welmelio.guudjob.R;

/**
 * The first step: explains asking contacts for ratings; continue goes on to the contacts, skip
 * closes.
 */
public class IntroAskForRatingsFragment extends Fragment {

	static final Factory FACTORY = new Factory();

	private Listener listener;

	void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_intro_ask_for_ratings, container, false);
		view.findViewById(R.id.intro_ask_for_ratings_continue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without this check, a click before setListener would throw a
				// NullPointerException; with it, the click is ignored.
				if (listener != null) {
					listener.onContinue();
				}
			}
		});
		view.findViewById(R.id.intro_ask_for_ratings_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSkip();
				}
			}
		});
		return view;
	}

	interface Listener {
		void onSkip();

		void onContinue();
	}

	/**
	 * Each create call returns a new fragment with no arguments.
	 */
	static class Factory {
		IntroAskForRatingsFragment create() {
			return new IntroAskForRatingsFragment();
		}
	}
}
