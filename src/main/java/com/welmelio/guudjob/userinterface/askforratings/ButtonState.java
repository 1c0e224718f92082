/*
 * Models the send button as a set of states, each of which sets the button's label, enabled flag
 * and background. apply makes these three changes in that order. RatingsContactsPresenter holds
 * the current state and redraws the button when the state changes. A click in ReadyState moves to
 * SendingState before the request starts. The REST callback then moves to SentState on success or
 * back to ReadyState on failure. Every state tolerates a null button.
 */
package com.welmelio.guudjob.userinterface.askforratings;

import android.content.res.Resources;
import android.widget.Button;

import com.welmelio.guudjob.R;

import java.lang.ref.WeakReference;

abstract class ButtonState {

	final WeakReference<RatingsContactsPresenter> presenterRef;

	ButtonState(RatingsContactsPresenter presenter) {
		this.presenterRef = new WeakReference<>(presenter);
	}

	protected abstract void applyLabel(Button button, int count);

	protected abstract void applyEnabled(Button button);

	protected abstract void applyBackground(Button button);

	protected abstract void onClick();

	void apply(Button button, int count) {
		applyLabel(button, count);
		applyEnabled(button);
		applyBackground(button);
	}

	static class ReadyState extends ButtonState {

		ReadyState(RatingsContactsPresenter presenter) {
			super(presenter);
		}

		@Override
		protected void applyLabel(Button button, int count) {
			if (button != null) {
				Resources resources = button.getResources();
				// A count of 0 shows the "send all" text, matching selectedEmails, which falls
				// back to every contact when none is selected; a count of 3 picks the plural form
				// for 3 and formats 3 into it.
				String label = count == 0 ?
						resources.getString(R.string.main_ask_for_ratings_send_all) :
						resources.getQuantityString(R.plurals.main_ask_for_ratings_send, count, count);
				button.setText(label);
			}
		}

		@Override
		protected void applyEnabled(Button button) {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (button != null) {
				// The button is enabled only when contacts permission is granted and the current
				// filter shows at least one contact.
				button.setEnabled(presenter.isPermissionGranted() && !presenter.filteredContacts().isEmpty());
			}
		}

		@Override
		protected void applyBackground(Button button) {
			if (button != null) {
				button.setBackgroundResource(2131231017);
			}
		}

		@Override
		protected void onClick() {
			RatingsContactsPresenter presenter = presenterRef.get();
			if (presenter != null) {
				// Switching to SendingState first disables the button and makes further clicks do
				// nothing while the request is in flight.
				presenter.setButtonState(new SendingState(presenter));
				presenter.sendRatings();
			}
		}
	}

	static class SendingState extends ButtonState {

		/**
		 * The private constructor means only code inside ButtonState, namely ReadyState.onClick,
		 * creates this state.
		 */
		private SendingState(RatingsContactsPresenter presenter) {
			super(presenter);
		}

		@Override
		protected void applyLabel(Button button, int count) {
			if (button != null) {
				button.setText(R.string.main_ask_for_ratings_send_progress);
			}
		}

		@Override
		protected void applyEnabled(Button button) {
			if (button != null) {
				button.setEnabled(false);
			}
		}

		@Override
		protected void applyBackground(Button button) {
			if (button != null) {
				button.setBackgroundResource(2131231017);
			}
		}

		@Override
		protected void onClick() {
			// ignore clicks while sending
		}
	}

	static class SentState extends ButtonState {

		SentState(RatingsContactsPresenter presenter) {
			super(presenter);
		}

		@Override
		protected void applyLabel(Button button, int count) {
			if (button != null) {
				Resources resources = button.getResources();
				// The count is both the plural quantity and the formatted number, so the success
				// text reflects the selected count.
				button.setText(resources.getQuantityString(R.plurals.main_ask_for_ratings_send_success, count, count));
			}
		}

		@Override
		protected void applyEnabled(Button button) {
			if (button != null) {
				button.setEnabled(false);
			}
		}

		@Override
		protected void applyBackground(Button button) {
			if (button != null) {
				button.setBackgroundResource(2131231013);
			}
		}

		@Override
		protected void onClick() {
			// ignore clicks after sending
		}
	}
}
